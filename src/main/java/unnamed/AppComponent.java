/*
 * Holds one provider per app dependency, each assigned from outside, and uses them to fill
 * HaramainService's fields. Whether a get call builds a new object or returns a shared one is up
 * to each provider.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbelix.haramain.api.ApiUtil;
import com.zalbelix.haramain.api.HaramainApi;
import com.zalbelix.haramain.audio.HaramainService;
import com.zalbelix.haramain.db.HaramainDatabase;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/** The app's provider graph, wired by HaramainApp: one provider for each object. */
public final class AppComponent {
  public Provider<Context> contextProvider;
  public Provider<SharedPreferences> sharedPreferencesProvider;
  public Provider<AnalyticsLogger> analyticsProvider;
  public Provider<HaramainDatabase> databaseProvider;
  public Provider<FavoritesStore> favoritesStoreProvider;
  public Provider<Importer> importerProvider;
  public Provider<OkHttpClient> okHttpClientProvider;
  public Provider<HaramainApi> haramainApiProvider;
  public Provider<DbAdapter> dbAdapterProvider;
  public Provider<ApiUtil> apiUtilProvider;
  public Provider<ShuyookhModel> shuyookhModelProvider;
  public Provider<ShuyookhData> shuyookhDataProvider;
  public Provider<EntriesPresenter> entriesPresenterProvider;

  /**
   * Each provider used here must be assigned before this is called, or get throws
   * NullPointerException; the three fields are filled in this order.
   */
  public void inject(HaramainService service) {
    service.dbAdapter = dbAdapterProvider.get();
    service.shuyookhModel = shuyookhModelProvider.get();
    service.analyticsLogger = analyticsProvider.get();
  }
}

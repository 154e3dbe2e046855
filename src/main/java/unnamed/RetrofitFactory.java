/*
 * Builds the API's Retrofit on every get, from a client and a Moshi converter taken from their
 * providers at that call, plus RxJava 2 call adaptation. baseUrl chooses the server address each
 * time a Retrofit is built.
 */
package unnamed;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Factory of the API's Retrofit: the OkHttpClient, the Moshi converter, RxJava 2 calls and the
 * base URL. The base URL is the system property haramain.api.url when set, else the manifest's
 * meta-data com.zalbelix.haramain.API_URL (@string/api_url).
 */
public final class RetrofitFactory implements Provider<Retrofit> {
  static final String API_URL_PROPERTY = "haramain.api.url";
  static final String API_URL_META_DATA = "com.zalbelix.haramain.API_URL";

  private final Provider<OkHttpClient> clientProvider;
  private final Provider<MoshiConverterFactory> converterProvider;

  public RetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<MoshiConverterFactory> converterProvider) {
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public Retrofit get() {
    return new Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(clientProvider.get())
        .addConverterFactory(converterProvider.get())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
  }

  static String baseUrl() {
    // A set system property wins even when the manifest has a value, so a run can point at another
    // server without changing the manifest.
    String url = System.getProperty(API_URL_PROPERTY);
    if (url != null) {
      return url;
    }
    // Reads the meta-data of the app's own package through the running Application.
    Application app = ActivityThread.currentApplication();
    try {
      // Retrofit's builder rejects a base URL that does not end in "/", so either source must give
      // one.
      return app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
          .metaData.getString(API_URL_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      // The checked lookup failure is rethrown unchecked, because Provider.get cannot declare it.
      throw new IllegalStateException(e);
    }
  }
}

/*
 * Builds a new EntriesPresenter on each get() call from whatever the three providers return then.
 * The presenter subscribes to the sheikh stream in its constructor, so each call adds one more
 * subscription.
 */
package unnamed;

import com.zalbelix.haramain.api.ApiUtil;

import javax.inject.Provider;

/** Provides a new presenter for each entries list. */
public final class EntriesPresenterFactory implements Provider<EntriesPresenter> {
  private final Provider<ApiUtil> api;
  private final Provider<ShuyookhModel> shuyookhModel;
  private final Provider<AnalyticsLogger> analytics;

  public EntriesPresenterFactory(Provider<ApiUtil> api, Provider<ShuyookhModel> shuyookhModel,
      Provider<AnalyticsLogger> analytics) {
    this.api = api;
    this.shuyookhModel = shuyookhModel;
    this.analytics = analytics;
  }

  @Override
  public EntriesPresenter get() {
    return new EntriesPresenter(api.get(), shuyookhModel.get(), analytics.get());
  }
}

package unnamed;

import android.app.Application;

/** The application module: what the graph's factories build from the application itself. */
public final class AppModule {
  public final Application application;

  public AppModule(Application application) {
    this.application = application;
  }
}

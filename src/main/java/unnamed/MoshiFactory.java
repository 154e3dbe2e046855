package unnamed;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

/**
 * Factory of the network module's Moshi; the app's JSON classes bring their own adapters.
 */
public final class MoshiFactory implements Provider<Moshi> {
  @Override
  public Moshi get() {
    return new Moshi.Builder().build();
  }

  /**
   * One shared factory, created when Holder is first used.
   */
  public static final class Holder {
    public static final MoshiFactory INSTANCE = new MoshiFactory();
  }
}

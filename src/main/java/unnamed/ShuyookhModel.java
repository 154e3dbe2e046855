package unnamed;

import com.zalbelix.haramain.api.ApiUtil;
import com.zalbelix.haramain.api.Sheikh;

import java.util.List;

import io.reactivex.Observable;

/** The sheikh list as the app's screens and the playback service share it. */
public class ShuyookhModel {
  public final Observable<List<Sheikh>> sheikhs;

  public ShuyookhModel(ApiUtil api) {
    // The stream is taken once, when the model is built, and every subscriber of this model uses
    // it.
    sheikhs = api.getShuyookh();
  }
}

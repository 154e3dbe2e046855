package unnamed;

import android.util.SparseArray;

import com.zalbelix.haramain.api.Sheikh;
import com.zalbelix.haramain.fragment.ShuyookhFragment;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ShuyookhData {

	public List<Sheikh> sheikhs;
	public SparseArray<Sheikh> sheikhsById;
	public ShuyookhFragment fragment;

	/** Loads the shared sheikh list, and hands it to the fragment when one waits for it. */
	public ShuyookhData(ShuyookhModel model) {
		model.sheikhs.observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
			SparseArray<Sheikh> byId = new SparseArray<>();
			for (Sheikh sheikh : list) {
				byId.put(sheikh.getSheikhId(), sheikh);
			}
			sheikhs = list;
			sheikhsById = byId;
			if (fragment != null) {
				fragment.setSheikhs(list, byId);
			}
		}, error -> timber.log.Timber.e(error));
	}
}

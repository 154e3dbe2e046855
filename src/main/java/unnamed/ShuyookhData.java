package unnamed;

import android.util.SparseArray;

import com.zalbelix.haramain.api.Sheikh;
import com.zalbelix.haramain.fragment.ShuyookhFragment;

import java.util.List;

public final class ShuyookhData {

	public List<Sheikh> sheikhs;
	public SparseArray<Sheikh> sheikhsById;
	public ShuyookhFragment fragment;
}

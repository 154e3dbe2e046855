package unnamed;

import android.view.ViewGroup;

/**
 * Gives StickyHeaderDecoration the header id of each position and creates and binds the header
 * view holders.
 */
public interface StickyHeaderAdapter<T> {
    long getHeaderId(int position);

    /**
     * T is the holder type created here and handed back to onBindHeaderViewHolder.
     */
    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);
}

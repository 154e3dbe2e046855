package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads the bottom of the last row, so that it can scroll clear of the audio bar and the
 * navigation bar.
 */
public final class BottomPaddingDecoration extends RecyclerView.ItemDecoration {
    /**
     * In pixels, like all item offsets; 0 adds no space.
     */
    public int padding;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no padding.
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, padding);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}

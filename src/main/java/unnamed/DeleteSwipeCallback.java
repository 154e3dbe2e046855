/*
 * Handles a swipe of a favorite row to either side. A finished swipe hands the row's position to
 * the presenter through the adapter's fragment, and removing the row is left to the presenter.
 * While the row moves, a coloured rectangle and the icon are drawn in the gap it uncovers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping a favorite to either side removes it (the presenter offers an undo); the uncovered part
 * of the row shows the deletion colour and a delete icon.
 */
public final class DeleteSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final EntriesAdapter adapter;
    public final Bitmap icon;
    public final int padding;
    public final Paint paint = new Paint();

    public DeleteSwipeCallback(EntriesAdapter adapter, Bitmap icon, int color, int padding) {
        // No drag directions are given, so rows can be swiped but never dragged to a new place.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
        this.icon = icon;
        this.padding = padding;
        paint.setColor(color);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position may be NO_POSITION while the row is being laid out or removed; removeEntry
        // returns at once in that case.
        adapter.listener.entriesPresenter.removeEntry(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View row = viewHolder.itemView;
        if (dX != 0) {
            int top = row.getTop();
            int bottom = row.getBottom();
            // The icon is centred vertically in the row: top 100, bottom 180 and an icon 32 high
            // give 100 + (80 - 32) / 2 = 124.
            int iconTop = top + (bottom - top - (icon == null ? 0 : icon.getHeight())) / 2;
            // A positive dX is a swipe to the right, so the gap opens at the left edge and the
            // icon sits padding pixels in from it.
            if (dX > 0) {
                c.drawRect(row.getLeft(), top, row.getLeft() + dX, bottom, paint);
                if (icon != null) {
                    c.drawBitmap(icon, row.getLeft() + padding, iconTop, null);
                }
            } else {
                // A negative dX is a swipe to the left, so right + dX lies left of the right edge
                // and the rectangle fills the gap between them.
                c.drawRect(row.getRight() + dX, top, row.getRight(), bottom, paint);
                if (icon != null) {
                    c.drawBitmap(icon, row.getRight() - padding - icon.getWidth(), iconTop, null);
                }
            }
        }
        // The superclass draws the row moved by dX after the background, so the row covers
        // everything except the uncovered gap.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}

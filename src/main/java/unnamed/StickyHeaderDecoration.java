/*
 * Draws section headers over a RecyclerView using header ids from a StickyHeaderAdapter.
 * getItemOffsets reserves space above the first item of each id run. onDrawOver draws one header
 * per run of visible children and pins the topmost one at stickyOffset until the next section's
 * header pushes it up. Both paths get header views from getHeaderView, which measures and caches
 * one holder per header id.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a header above the first item of each header group and keeps the
 * current header pinned at the top while scrolling.
 *
 * @param <T> type of the header view holder
 */
public final class StickyHeaderDecoration<T extends RecyclerView.ViewHolder> extends RecyclerView.ItemDecoration {
    public final StickyHeaderAdapter<T> headerAdapter;
    /**
     * Lowest y at which an unpushed header is drawn; it stays 0 until onDrawOver captures it.
     */
    public int stickyOffset;
    /**
     * When true and stickyOffset is still 0, onDrawOver takes stickyOffset from the decorated top
     * of the first child.
     */
    public boolean needsInitialOffset;
    /**
     * Entries are only ever added, so each id's header is bound once, with the first position
     * seen, and reused afterwards.
     */
    public final LongSparseArray<T> viewCache;

    public StickyHeaderDecoration(StickyHeaderAdapter<T> headerAdapter) {
        this.headerAdapter = headerAdapter;
        this.viewCache = new LongSparseArray<>();
    }

    // Reserves room for a header above the first item of every header group.
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        int headerHeight = 0;
        // An item starts a group when its id is not NO_ID and differs from the previous position's
        // id. With ids [5, 5, 7], positions 0 and 2 get a top offset of one header height, and
        // position 1 gets 0.
        if (position != RecyclerView.NO_POSITION &&
                headerAdapter.getHeaderId(position) != RecyclerView.NO_ID &&
                (position == 0 || headerAdapter.getHeaderId(position - 1) !=
                        headerAdapter.getHeaderId(position))) {
            RecyclerView.ViewHolder headerView = getHeaderView(parent, position);
            headerHeight = headerView.itemView.getHeight();
        }
        outRect.set(0, headerHeight, 0, 0);

    }

    // Draws the headers of the visible header groups.
    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        // -1 equals RecyclerView.NO_ID, which is never drawn, so the first real header id always
        // differs from it.
        long previousHeaderId = -1;

        for (int layoutPosition = 0; layoutPosition < childCount; layoutPosition++) {
            final View child = parent.getChildAt(layoutPosition);
            final int adapterPosition = parent.getChildAdapterPosition(child);

            if (adapterPosition == RecyclerView.NO_POSITION) {
                continue;
            }

            final long headerId = headerAdapter.getHeaderId(adapterPosition);

            if (headerId != RecyclerView.NO_ID) {
                if (stickyOffset == 0 && needsInitialOffset) {
                    final View view = parent.getChildAt(0);
                    if (view != null) {
                        stickyOffset =
                                parent.getLayoutManager().getDecoratedTop(view);
                    }
                }

                // Only consecutive children are compared, so one header is drawn per run of equal
                // ids.
                if (headerId != previousHeaderId) {
                    previousHeaderId = headerId;
                    View header = getHeaderView(parent, adapterPosition).itemView;
                    c.save();
                    final int left = child.getLeft();
                    final int headerHeight = header.getHeight();

                    int translationY = (int) child.getY() - headerHeight;
                    boolean pushedUp = false;

                    // Only the topmost child's header can be pushed. The first later child with
                    // another id sets next, the y at which this header's bottom meets that child's
                    // header top. With stickyOffset 0, both headers 40 tall and that child at y
                    // 70, next is 70 − 80 = −10, so the header is drawn at −10; with the child at
                    // y 100, next is 20 and no push happens.
                    if (layoutPosition == 0) {
                        final int visibleCount = parent.getChildCount();
                        final long currentHeaderId = headerAdapter.getHeaderId(adapterPosition);

                        // find next view with another header and push this header up if they would overlap
                        for (int j = 1; j < visibleCount; j++) {
                            int adapterPositionNext = parent.getChildAdapterPosition
                                    (parent.getChildAt(j));
                            if (adapterPositionNext == RecyclerView.NO_POSITION
                                    || headerAdapter.getHeaderId(adapterPositionNext) == currentHeaderId) {
                                continue;
                            }
                            final int next =
                                    (int) parent.getChildAt(j).getY() -
                                            (getHeaderView(
                                                    parent, adapterPositionNext)
                                                .itemView.getHeight() +
                                                    headerHeight);
                            if (next < stickyOffset) {
                                translationY = next;
                                pushedUp = true;
                            }
                            // Only the nearest following section is considered.
                            break;
                        }
                    }
                    if (!pushedUp) {
                        // Unpushed headers never go above stickyOffset; a child at y −30 with a
                        // 40-pixel header gives −70, which is raised to stickyOffset.
                        translationY = Math.max(stickyOffset, translationY);
                    }
                    c.translate((float) left, (float) translationY);
                    header.setTranslationX((float) left);
                    header.setTranslationY((float) translationY);
                    header.draw(c);
                    // Pairs with the save above, so the translation does not carry into later
                    // drawing.
                    c.restore();
                }
            }
        }
    }

    /**
     * Headers are not children of the RecyclerView, so they are measured and laid out here by
     * hand. Without this step their height would stay 0, and getItemOffsets would reserve no
     * space.
     */
    @SuppressWarnings("unchecked")
    public final RecyclerView.ViewHolder getHeaderView(RecyclerView parent, int position) {
        long key = headerAdapter.getHeaderId(position);

        if (viewCache.get(key) != null) {
            return viewCache.get(key);
        } else {
            RecyclerView.ViewHolder holder = headerAdapter.onCreateHeaderViewHolder(parent);
            ((StickyHeaderAdapter) headerAdapter).onBindHeaderViewHolder(holder, position);
            // Width is fixed to the parent's measured width less its horizontal padding, while
            // height is left unspecified so the header's own layout height decides.
            int widthSpec = View.MeasureSpec.makeMeasureSpec
                    (parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec
                    (parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);

            int childWidth = parent.getPaddingLeft() + parent.getPaddingRight();
            int childWidthSpec = ViewGroup.getChildMeasureSpec
                    (widthSpec, childWidth, holder.itemView.getLayoutParams().width);

            int childHeight = parent.getPaddingTop() + parent.getPaddingBottom();
            int childHeightSpec = ViewGroup.getChildMeasureSpec
                    (heightSpec, childHeight, holder.itemView.getLayoutParams().height);
            holder.itemView.measure(childWidthSpec, childHeightSpec);
            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
            ((LongSparseArray) viewCache).put(key, holder);

            return holder;
        }
    }
}

package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The Makkah or Madinah picture above the first row. It scrolls with the list and is cropped to
 * fill the given width and height.
 */
public final class HeaderImage extends RecyclerView.ItemDecoration {
    public final Bitmap bitmap;
    public final int width;
    public final int height;
    // The part of the bitmap that has the header's aspect ratio, centred.
    public final Rect source;
    public final Rect target = new Rect();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public HeaderImage(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Compares aspect ratios without division by cross-multiplying, in long so that large
        // sizes cannot overflow int.
        if ((long) bitmapWidth * height > (long) bitmapHeight * width) {
            // Bitmap wider than the header: keep the full height and crop the sides evenly.
            // Example: a 2000x1000 bitmap for a 1000x800 header keeps 1250 columns, starting at
            // 375.
            int cropWidth = (int) ((long) bitmapHeight * width / height);
            int left = (bitmapWidth - cropWidth) / 2;
            source = new Rect(left, 0, left + cropWidth, bitmapHeight);
        } else {
            // Bitmap taller or of equal ratio: keep the full width and crop top and bottom evenly.
            // If width and height are both 0, this divides by zero.
            int cropHeight = (int) ((long) bitmapWidth * height / width);
            int top = (bitmapHeight - cropHeight) / 2;
            source = new Rect(0, top, bitmapWidth, top + cropHeight);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            // Leaves height pixels of space above the first row only; the image is drawn into that
            // gap.
            outRect.set(0, height, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            // The image is drawn only while the first row is attached; once it scrolls off,
            // nothing is drawn.
            if (parent.getChildAdapterPosition(child) == 0) {
                // The first row's decorated top is where the image starts; the sticky header and
                // then the row follow below it.
                int top = layoutManager.getDecoratedTop(child) + (int) child.getTranslationY();
                target.set(0, top, width, top + height);
                c.drawBitmap(bitmap, source, target, paint);
                return;
            }
        }
    }
}

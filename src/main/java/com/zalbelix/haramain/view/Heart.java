/*
 * Draws a heart icon, filled or empty depending on isFavorite, centred in the view and tinted
 * through a paint color filter with a favourite or non-favourite colour. The two bitmaps are
 * static: the first instance decodes them once and later instances share them. Touches scale the
 * view up on press and bounce it back on release or cancel, without consuming the event.
 */
package com.zalbelix.haramain.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.zalbelix.haramain.R;

public class Heart extends View implements View.OnTouchListener {

    /**
     * Shared by every instance; the first constructor call to find either one null decodes both.
     */
    public static Bitmap emptyBitmap;
    public static Bitmap filledBitmap;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public int bitmapX;
    public int bitmapY;
    public boolean isFavorite;
    public final int notFavoriteColor;
    public final int favoriteColor;

    public Heart(Context context) {
        this(context, null);
    }

    public Heart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final Resources r = getResources();
        if (emptyBitmap == null || filledBitmap == null) {
            emptyBitmap = BitmapFactory.decodeResource(r, R.drawable.ic_favorite_empty_24dp);
            filledBitmap = BitmapFactory.decodeResource(r, R.drawable.ic_favorite_filled_24dp);
        }
        favoriteColor = r.getColor(R.color.favorite_color);
        notFavoriteColor = r.getColor(R.color.not_favorite_color);
        // Starts tinted as not favourite, matching isFavorite's initial false.
        paint.setColorFilter(new PorterDuffColorFilter(notFavoriteColor, PorterDuff.Mode.SRC_ATOP));

        setOnTouchListener(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas
                .drawBitmap(isFavorite ? filledBitmap : emptyBitmap, bitmapX, bitmapY, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Centring uses the empty bitmap's size for both bitmaps. A view smaller than the bitmap
        // gets a negative offset, and the bitmap is clipped.
        bitmapX = (getMeasuredWidth() - emptyBitmap.getWidth()) / 2;
        bitmapY = (getMeasuredHeight() - emptyBitmap.getHeight()) / 2;
    }

    public void setIsFavorite(boolean isFavorite) {
        // Does nothing when the state is unchanged; otherwise it applies the new tint and redraws.
        if (this.isFavorite != isFavorite) {
            this.isFavorite = isFavorite;

            final int color = isFavorite ? favoriteColor : notFavoriteColor;
            final PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            paint.setColorFilter(filter);
            invalidate();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press enlarges the view to 1.5 times its size.
                animate().scaleX(1.5f).scaleY(1.5f).start();
                break;
            } case MotionEvent.ACTION_CANCEL:
                clearAnimation();
                // fall through
            case MotionEvent.ACTION_UP: {
                animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setInterpolator(new BounceInterpolator())
                        .start();
                break;
            }
        }

        // Returning false leaves the event unconsumed, so click and other touch handling still
        // run.
        return false;
    }
}

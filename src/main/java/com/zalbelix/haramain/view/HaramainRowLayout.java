/*
 * Stacks every child except the last from the top, each at its measured size, and pins the last
 * child to the right edge. The pinned child's top is the first child's Y plus its own top margin,
 * so it overlaps the stack. The layout's height is the sum of the stacked children's heights, and
 * the pinned child adds nothing. An optional foreground drawable, set from the android:foreground
 * attribute or in code, is sized to the whole view and kept in step with the view's drawable
 * state, hotspot and animation callbacks.
 */
package com.zalbelix.haramain.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalbelix.haramain.R;

public class HaramainRowLayout extends ViewGroup {

    public static final class RowLayoutParams extends MarginLayoutParams {

        public RowLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public RowLayoutParams(int width, int height) {
            super(width, height);
        }

        public RowLayoutParams(LayoutParams source) {
            super(source);
        }
    }

    /**
     * Null means no foreground, and setWillNotDraw then lets the view skip draw.
     */
    public Drawable foregroundDrawable;

    public HaramainRowLayout(Context context) {
        this(context, null);
    }

    public HaramainRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HaramainRowLayout);
        Drawable d = a.getDrawable(R.styleable.HaramainRowLayout_android_foreground);
        if (d != null) {
            setForegroundDrawable(d);
        }
        a.recycle();
    }

    /**
     * Detaches the old drawable's callback and scheduled work before wiring up the new one, so the
     * old drawable can no longer invalidate or animate this view. A layout pass follows because
     * the bounds are set in onMeasure.
     */
    public void setForegroundDrawable(Drawable drawable) {
        if (foregroundDrawable != null) {
            foregroundDrawable.setCallback(null);
            unscheduleDrawable(foregroundDrawable);
        }

        if (drawable != null) {
            this.foregroundDrawable = drawable;
            foregroundDrawable.setCallback(this);
            if (foregroundDrawable.isStateful()) {
                foregroundDrawable.setState(getDrawableState());
            }
        } else {
            foregroundDrawable = null;
        }

        // Drawing is enabled only when a foreground is set, so draw runs to paint it.
        setWillNotDraw(foregroundDrawable == null);

        requestLayout();
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int offset = 0;

        // Stacked children occupy consecutive bands, and GONE children take no space.
        for (int i = 0; i < count - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, offset, child.getMeasuredWidth(), child.getMeasuredHeight() + offset);
                offset += child.getMeasuredHeight();
            }
        }

        View child = getChildAt(count - 1);
        if (child.getVisibility() != GONE) {
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The child is right-aligned, so a 48 px child in a 320 px row starts at x 272.
            int left = getMeasuredWidth() - w;

            View reference = getChildAt(0);
            // getY includes translationY, so the pinned child follows the first child's current
            // offset.
            int childTop = (int) reference.getY();
            // The cast holds because checkLayoutParams accepts only RowLayoutParams.
            final RowLayoutParams lp = (RowLayoutParams) child.getLayoutParams();
            childTop += lp.topMargin;

            child.layout(left, childTop, left + w, childTop + h);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Supplies the measured width from the width spec; the height is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();

        int maxHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        heightMeasureSpec, 0);
                // The last child is measured but left out of the height: stacked heights of 40 and
                // 60 with a 24 px last child give 100. The parent's height spec is not applied to
                // the total.
                if (i != count - 1) {
                    maxHeight += child.getMeasuredHeight();
                }
            }
        }

        setMeasuredDimension(getMeasuredWidth(), maxHeight);

        if (foregroundDrawable != null) {
            // Bounds take the final size, so they cover the summed height.
            foregroundDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Lets the foreground invalidate this view and schedule animation frames through it.
        return super.verifyDrawable(who) || (who == foregroundDrawable);
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        if (foregroundDrawable != null) {
            // Passes the touch point on so ripple-style foregrounds start at the finger.
            foregroundDrawable.setHotspot(x, y);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            // setState returns true only when the drawable's look changed, so the view redraws
            // only then.
            if (foregroundDrawable.setState(getDrawableState())) {
                invalidate();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The foreground is painted before super.draw, so the view's own drawing goes over it.
        if (foregroundDrawable != null) {
            foregroundDrawable.draw(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new RowLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new RowLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RowLayoutParams(getContext(), attrs);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RowLayoutParams;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foregroundDrawable != null) foregroundDrawable.jumpToCurrentState();
    }
}

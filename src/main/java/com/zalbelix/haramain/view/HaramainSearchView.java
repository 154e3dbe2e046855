/*
 * Search view that, when expanded, takes the full height its parent allows instead of wrapping its
 * content.
 */
package com.zalbelix.haramain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.SearchView;

public class HaramainSearchView extends SearchView {
    public HaramainSearchView(final Context context) {
        super(context);
    }

    public HaramainSearchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HaramainSearchView(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (!isIconified()) {
            // When expanded, fill the available height
            final int h = View.MeasureSpec.getMode(heightMeasureSpec);
            final int hS = View.MeasureSpec.getSize(heightMeasureSpec);
            super.onMeasure(widthMeasureSpec,
                    h == View.MeasureSpec.AT_MOST ? View.MeasureSpec.makeMeasureSpec(hS,
                            View.MeasureSpec.EXACTLY)
                            : heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

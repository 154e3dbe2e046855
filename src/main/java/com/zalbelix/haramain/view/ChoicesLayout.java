/*
 * Builds one inflated row per EntryInfo, labelled with its type and sheikh, and reports taps to an
 * EntryClickListener with the entry, its index and this layout's parent. setEntries replaces all
 * rows and the entries list together, so each row's index tag matches a position in entries. Row
 * holders keep each row's text and separator views.
 */
package com.zalbelix.haramain.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbelix.haramain.R;
import com.zalbelix.haramain.api.EntryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of choices, one row per entry.
 */
public class ChoicesLayout extends LinearLayout {

    // Callbacks used by the view
    public interface EntryClickListener {

        /**
         * position is the entry's index in the list given to setEntries; parent is this layout's
         * parent view.
         */
        void onEntryChosen(EntryInfo info, int position, View parent);
    }

    public LayoutInflater inflater;
    public int mainColor;
    public int sidebarWidth;
    /**
     * Holds one ChoiceHolder per row, in row order, and is replaced as a whole on each setEntries.
     */
    public java.util.ArrayList choiceHolders;
    public List<EntryInfo> entries;
    public EntryClickListener entryClickListener;

    public ChoicesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChoicesLayout(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(VERTICAL);

        inflater = LayoutInflater.from(context);

        final Resources r = context.getResources();
        mainColor = r.getColor(R.color.main_color);
        sidebarWidth = r.getDimensionPixelSize(R.dimen.sidebar_width);
        choiceHolders = new ArrayList();
    }

    public void setOnEntryClickListener(EntryClickListener entryClickListener) {
        this.entryClickListener = entryClickListener;
    }

    /**
     * Needs a non-empty list: an empty one throws at entries.get(size - 1) after the old rows have
     * already been removed. The list is kept by reference and read again on each click.
     */
    public void setEntries(List<EntryInfo> entries) {
        removeAllViews();
        final EntryInfo lastEntry = entries.get(entries.size() - 1);
        final ArrayList choiceHolders = new ArrayList();
        final int count = entries.size();
        for (int i = 0; i < count; i++) {
            final EntryInfo entryInfo = entries.get(i);
            final View v = inflater.inflate(R.layout.entry_choice, this, false);
            final TextView choiceView = (TextView)v.findViewById(R.id.choice);
            final View separatorView = v.findViewById(R.id.separator);
            final ChoiceHolder h = new ChoiceHolder(choiceView, separatorView);
            choiceHolders.add(h);
            String type = entryInfo.getType();
            String choiceText = type;
            // The label is the sheikh alone when type is null or empty, and "type - sheikh"
            // otherwise.
            if (TextUtils.isEmpty(type)) choiceText = entryInfo.getSheikh();
            else choiceText = type + " - " + entryInfo.getSheikh();

            choiceView.setText(choiceText);
            // The separator is hidden for any row whose entry equals the last one; equals is used,
            // so an earlier entry equal to it also loses its separator.
            if (entryInfo.equals(lastEntry)) {
                separatorView.setVisibility(View.GONE);
            }
            // Set the index
            v.setTag(i);
            addView(v);
            // Notify the listener on click
            v.setOnClickListener(itemClickListener);
        }
        this.choiceHolders = choiceHolders;
        this.entries = entries;
    }

    public final OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (entryClickListener != null) {
                // The tag set in setEntries maps the tapped row back to its entry.
                final int index = (Integer) v.getTag();
                entryClickListener.onEntryChosen(entries.get(index), index, (View) getParent());
            }
        }
    };

    public final class ChoiceHolder {

        public final TextView choiceView;
        public final View separatorView;

        public ChoiceHolder(TextView choiceView, View separatorView) {
            this.choiceView = choiceView;
            this.separatorView = separatorView;
        }
    }
}

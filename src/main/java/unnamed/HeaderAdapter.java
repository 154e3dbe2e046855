/*
 * Extends the entries list with sticky date headers: rows whose parsed entry dates are equal share
 * a header id, so one header is drawn over each run of such rows. The header shows the entry date,
 * followed by the hijri date when there is one.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbelix.haramain.R;
import com.zalbelix.haramain.api.Entry;

/**
 * The entries adapter with a sticky date header over each day's entries.
 */
public final class HeaderAdapter extends EntriesAdapter implements StickyHeaderAdapter<HeaderAdapter.HeaderHolder> {

    public HeaderAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
    }

    // Entries of one day share a header.
    @Override
    public long getHeaderId(int position) {
        return entries.get(position).getParsedEntryDate();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(inflater.inflate(R.layout.entry_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        Entry entry = entries.get(position);
        String hijriDate = entry.getHijriDate();
        // A null or empty hijri date would leave a dangling separator, so only the entry date is
        // shown then; with a hijri date the text is the entry date, a middle dot, then the hijri
        // date.
        holder.date.setText(hijriDate == null || hijriDate.isEmpty()
                ? entry.getEntryDate() : entry.getEntryDate() + " · " + hijriDate);
    }

    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView date;

        public HeaderHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding a header only sets its text.
            date = itemView.findViewById(R.id.header_date);
        }
    }
}

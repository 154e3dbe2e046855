/*
 * Binds a copy of one feed's entries to list rows. Each row shows the title, a subtitle made of
 * the date and sheikh names, the heart and the recording choices. Taps on the heart or on a
 * recording are routed back through the bound fragment and its presenter, and the presenter
 * removes swiped rows from the same entries list. The selection is kept as an entry id plus a
 * recording key. selectEntry reports which positions changed, so a caller can rebind just those
 * rows with SELECTION_PAYLOAD.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbelix.haramain.R;
import com.zalbelix.haramain.api.Entry;
import com.zalbelix.haramain.api.EntryInfo;
import com.zalbelix.haramain.api.Sheikh;
import com.zalbelix.haramain.view.ChoicesLayout;
import com.zalbelix.haramain.view.Heart;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per entry: title, date and sheikh names, the heart, and the entry's recordings to
 * choose from. The row of the playing entry is shown selected.
 */
public class EntriesAdapter extends RecyclerView.Adapter<EntriesAdapter.EntryHolder> {
    // Rebinds only the selection state of a row.
    public static final Object SELECTION_PAYLOAD = new Object();

    public final Activity activity;
    public final RecyclerView recyclerView;
    public final LayoutInflater inflater;
    /**
     * The hosting fragment: its presenter stores favorites, and it starts playback; it must be set
     * before any row is clicked.
     */
    public EntriesFragment listener;
    /**
     * Sheikhs by id; stays null until the presenter delivers them, and names are simply left out
     * of subtitles until then.
     */
    public SparseArray<Sheikh> sheikhs;
    public List<Entry> entries = new ArrayList<>();
    /**
     * The feed this list shows; a favorite toggled in a search list must first be stored by the
     * presenter.
     */
    public long entriesType;
    public String selectedKey;
    /**
     * Starts at -1, so no row shows as selected until selectEntry is called.
     */
    public int selectedId = -1;

    public EntriesAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(activity);
    }

    // A copy is kept, since rows are removed from it by swiping.
    public void setEntries(long entriesType, List<Entry> entries) {
        this.entriesType = entriesType;
        this.entries = new ArrayList<>(entries);
    }

    /**
     * Selects the entry with the given id and recording key and returns the positions of the old
     * and the new selected row (either may stand for the other when it is not in the list), or
     * null when neither is.
     */
    public int[] selectEntry(String key, int id) {
        // The old position must be found before selectedId is overwritten, or it would point at
        // the new entry.
        int oldPosition = positionOf(selectedId);
        selectedKey = key;
        selectedId = id;
        int newPosition = positionOf(id);
        if (oldPosition < 0 && newPosition < 0) {
            return null;
        }
        // Example: the old row is at 3 and the new entry is not in the list, which gives {3, 3},
        // so only row 3 needs rebinding.
        return new int[]{oldPosition < 0 ? newPosition : oldPosition, newPosition < 0 ? oldPosition : newPosition};
    }

    public int positionOf(int id) {
        // A linear scan over the current list; it returns -1 when the id is absent, including
        // after a swipe removal.
        for (int i = 0, size = entries.size(); i < size; i++) {
            if (entries.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public long getItemId(int position) {
        return entries.get(position).getId();
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final EntryHolder holder = new EntryHolder(inflater.inflate(R.layout.entry_row, parent, false));
        // The position is read at click time, not at bind time, because rows move when entries are
        // removed or reinserted.
        holder.heart.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The toggled copy replaces the list item, so a later rebind shows the new heart
            // state.
            Entry entry = entries.get(position).withToggledFavorite();
            entries.set(position, entry);
            holder.heart.setIsFavorite(entry.isFavorite());
            listener.entriesPresenter.saveFavorite(entry, entriesType);
        });
        holder.choices.setOnEntryClickListener((info, index, row) -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Entry entry = entries.get(position);
            // The row's top and bottom in its parent travel with the recording index, so the
            // caller knows where the tapped recording sits.
            listener.playEntry(entry.getId(), info, index, entry.getTitle(), info.getUrl(), entry.getSheikh(),
                    position, row.getTop(), row.getBottom());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position, List<Object> payloads) {
        // A rebind that carries SELECTION_PAYLOAD only updates the activated states and leaves the
        // choice views in place; any other rebind redraws the whole row.
        if (!payloads.isEmpty() && payloads.contains(SELECTION_PAYLOAD)) {
            bindSelection(holder, entries.get(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        Entry entry = entries.get(position);
        holder.title.setText(entry.getTitle());
        holder.subtitle.setText(getSubtitle(entry));
        holder.heart.setIsFavorite(entry.isFavorite());
        List<EntryInfo> urls = entry.getUrls();
        // ChoicesLayout needs at least one recording.
        if (urls.isEmpty()) {
            // Old views are removed so that a recycled row does not keep the previous entry's
            // recordings.
            holder.choices.removeAllViews();
            holder.choices.setVisibility(View.GONE);
        } else {
            holder.choices.setVisibility(View.VISIBLE);
            holder.choices.setEntries(urls);
        }
        bindSelection(holder, entry);
    }

    public void bindSelection(EntryHolder holder, Entry entry) {
        boolean selected = entry.getId() == selectedId;
        holder.itemView.setActivated(selected);
        List<EntryInfo> urls = entry.getUrls();
        // Child i is paired with recording i. The loop stops at whichever count is smaller, so a
        // child without a recording is left unchanged.
        for (int i = 0, count = holder.choices.getChildCount(); i < count && i < urls.size(); i++) {
            // Only the recording whose key equals selectedKey is activated, and only in the
            // selected row.
            holder.choices.getChildAt(i).setActivated(selected && EntryKeys.getKey(urls.get(i)).equals(selectedKey));
        }
    }

    // The date, then the names of the entry's sheikhs that are known.
    public String getSubtitle(Entry entry) {
        List<String> parts = new ArrayList<>();
        parts.add(entry.getEntryDate());
        if (sheikhs != null) {
            for (int sheikhId : new int[]{entry.getSheikh(), entry.getSecondSheikh(), entry.getThirdSheikh()}) {
                // Sheikh ids of 0 or below are skipped, as are ids not found among the known
                // sheikhs.
                Sheikh sheikh = sheikhId > 0 ? sheikhs.get(sheikhId) : null;
                if (sheikh != null) {
                    parts.add(sheikh.getSheikhName());
                }
            }
        }
        return TextUtils.join(" · ", parts);
    }

    /**
     * Holds the row's views, found once by id when the row is inflated, so binding does not search
     * for them again.
     */
    public static class EntryHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final ChoicesLayout choices;
        public final Heart heart;

        public EntryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            choices = itemView.findViewById(R.id.choices);
            heart = itemView.findViewById(R.id.heart);
        }
    }
}

/*
 * Binds the drawer's rows from items. A row with a sheikh shows the sheikh's name, a row without
 * one asks the fragment for its title, and each row's location id serves as its sticky header id.
 * Clicks go to the fragment, which picks the selection; selectedPosition marks the activated row,
 * and notifying with SELECTION_PAYLOAD redraws only that highlight.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbelix.haramain.R;
import com.zalbelix.haramain.api.Sheikh;
import com.zalbelix.haramain.fragment.ShuyookhFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's rows: the fixed lists first, then the sheikhs grouped by location under sticky
 * location headers. The selected row is highlighted.
 */
public final class ShuyookhAdapter extends RecyclerView.Adapter<ShuyookhAdapter.RowHolder>
    implements StickyHeaderAdapter<ShuyookhAdapter.RowHolder> {
  /**
   * Its only use is as a marker, so the List.contains check matches this exact object, since
   * Object's equals compares identity.
   */
  public static final Object SELECTION_PAYLOAD = new Object();

  public final ArrayList<Item> items = new ArrayList<>();
  public int selectedPosition = RecyclerView.NO_POSITION;
  public int headerItemCount;
  public int locationChangePosition;
  public ShuyookhFragment fragment;
  private final LayoutInflater inflater;

  public ShuyookhAdapter(Context context) {
    inflater = LayoutInflater.from(context);
    // Stable ids come from Item.id, so no two items may share an id.
    setHasStableIds(true);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    return items.get(position).id;
  }

  @Override
  public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RowHolder holder = new RowHolder(inflater.inflate(R.layout.shuyookh_row, parent, false));
    holder.itemView.setOnClickListener(v -> {
      // The position is read at click time, because the row may have moved since binding; it is
      // NO_POSITION while the row is being removed.
      int position = holder.getBindingAdapterPosition();
      if (fragment != null && position != RecyclerView.NO_POSITION) {
        fragment.selectPosition(position);
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(RowHolder holder, int position, List<Object> payloads) {
    holder.itemView.setActivated(position == selectedPosition);
    // A selection-only change sets activation and skips rebinding the title; any other payload, or
    // none, does a full bind.
    if (!payloads.contains(SELECTION_PAYLOAD)) {
      onBindViewHolder(holder, position);
    }
  }

  @Override
  public void onBindViewHolder(RowHolder holder, int position) {
    Item item = items.get(position);
    holder.itemView.setActivated(position == selectedPosition);
    // A row without a sheikh passes its id, narrowed to int, to fragment.getTitle; with no
    // fragment set, the title is empty.
    holder.title.setText(item.sheikh != null ? item.sheikh.getSheikhName()
        : fragment != null ? fragment.getTitle((int) item.id) : "");
  }

  @Override
  public long getHeaderId(int position) {
    Sheikh sheikh = items.get(position).sheikh;
    // Rows without a sheikh get NO_ID, and sheikh rows with the same location id share one header.
    return sheikh == null ? RecyclerView.NO_ID : sheikh.getLocationId();
  }

  @Override
  public RowHolder onCreateHeaderViewHolder(ViewGroup parent) {
    return new RowHolder(inflater.inflate(R.layout.shuyookh_header, parent, false));
  }

  @Override
  public void onBindHeaderViewHolder(RowHolder holder, int position) {
    // Location id 1 gets the makkah title; any other id gets the madinah one.
    holder.title.setText(getHeaderId(position) == 1 ? R.string.makkah : R.string.madinah);
  }

  public static class Item {
    public long id;
    public Sheikh sheikh;
  }

  public static final class RowHolder extends RecyclerView.ViewHolder {
    final TextView title;

    RowHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.title);
    }
  }
}

/*
 * Shows RecordItem entries in a RecyclerView with two kinds of row, chosen by the item's type
 * string: "title" items get the title layout and every other item gets the hour layout. Hour rows
 * show the item's text as a whole hour and are drawn activated when the item is filled. The
 * adapter reads the caller's list directly, so the caller must notify the adapter after changing
 * that list.
 */
package drink.water.keep.health.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import drink.water.keep.health.R;
import drink.water.keep.health.module.activitys.DrinkWaterRecorderActivity.RecordItem;

/**
 * Today's hours: a header row for each "title" item, and for each "date" item its hour, filled when a drink was
 * marked in it.
 */
public final class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final List<RecordItem> items;

    public RecordAdapter(Context context, List<RecordItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is a title row and 1 is an hour row. A null type also gives an hour row,
        // since "title".equals(null) is false.
        return "title".equals(items.get(position).type) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(viewType == 0 ? R.layout.item_record_title : R.layout.item_record_hour, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordItem item = items.get(position);
        // Items with null text are left as inflated. Otherwise the row must be a TextView: text
        // "9" reads "9:00" and is drawn activated when the item is filled.
        if (item.text != null) {
            TextView hour = (TextView) holder.itemView;
            hour.setText(item.text + ":00");
            hour.setActivated(item.filled);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

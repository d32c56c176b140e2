/*
 * Shows a list of DrinkInfo entries in a RecyclerView, each as one TextView row giving the entry's
 * hour and minute and then its capacity in ml. The list starts empty, and setData swaps it whole
 * and redraws every row. The adapter keeps the list it is given rather than copying it, so later
 * changes by the caller show at the next bind.
 */
package drink.water.keep.health.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import drink.water.keep.health.entity.DrinkInfo;

/**
 * Today's drinks, one row each: the time marked and the amount.
 */
public final class DrinkRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 24-hour hour and minute in a fixed locale, reused for every row.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private final LayoutInflater inflater;
    private List<DrinkInfo> data = new ArrayList<>();

    public DrinkRecordAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<DrinkInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(drink.water.keep.health.R.layout.item_record_hour, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row layout's root must be a TextView for the cast below. A drink of 250 at 14:05
        // reads "14:05   250 ml".
        DrinkInfo info = data.get(position);
        ((TextView) holder.itemView).setText(timeFormat.format(new Date(info.getTime())) + "   " + info.getCapacity() + " ml");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

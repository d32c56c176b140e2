/*
 * RecyclerView adapter for a single-choice list. The constructor turns a value into a starting
 * position, and each tap stores the new position and rebinds all rows so exactly one shows as
 * checked.
 */
package drink.water.keep.health.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.List;

import drink.water.keep.health.R;
import drink.water.keep.health.module.dialog.SetingSingleChooseFragment.ChoiceItem;

/**
 * The rows of a single choice; a tap moves the choice. selectedPosition starts at the item whose value was given.
 */
public final class ChooseState extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ChoiceItem> items;
    /**
     * Public; it stays 0 when no item's value matches, so the first row is checked by default.
     */
    public int selectedPosition;

    public ChooseState(List<ChoiceItem> items, String selectedValue) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            // With values a, b, c and "b", the start is 1; if two items share the value, the later
            // one wins.
            if (items.get(i).value.equals(selectedValue)) {
                selectedPosition = i;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = View.inflate(parent.getContext(), R.layout.item_single_choice, null);
        // ViewHolder is abstract, so an empty anonymous subclass is created.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(items.get(position).label);
        row.setChecked(position == selectedPosition);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at tap time rather than the position it
                // was bound at, since rows get reused.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Binds each stored coin record to an item_coin_record row: the title comes from the record's
 * type, the second line from its description text, and the amount is shown with its sign.
 */
package com.talrarel.earnmoney.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.db.entity.CoinRecordEntity;

import java.util.List;

/**
 * Coin detail rows: where the coins came from, when, and how many.
 */
public class CoinRecordAdapter extends RecyclerView.Adapter<CoinRecordAdapter.Holder> {
    private final List<CoinRecordEntity> records;

    public CoinRecordAdapter(List<CoinRecordEntity> records) {
        this.records = records;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CoinRecordEntity record = records.get(position);
        holder.title.setText(CoinRecordEntity.getRecordDescription(record.type));
        // The description field is what CoinRecordEntityDao stores in the CREATE_TIME column,
        // which is why it fills the time view.
        holder.time.setText(record.description);
        // Zero and positive amounts get a leading plus, so 30 shows "+30" and 0 shows "+0";
        // negatives keep their own minus, so -30 shows "-30".
        holder.amount.setText(record.amount >= 0 ? "+" + record.amount : String.valueOf(record.amount));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not search the layout
     * again.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView amount;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.coin_record_title);
            time = view.findViewById(R.id.coin_record_time);
            amount = view.findViewById(R.id.coin_record_amount);
        }
    }
}

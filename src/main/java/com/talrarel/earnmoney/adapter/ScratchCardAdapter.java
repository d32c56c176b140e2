/*
 * Lists scratch cards and a turntable entry, and blocks each card until its refresh period has
 * passed since its latest stored scratch record. setItems finds the shortest wait left and starts
 * one CountDownTimer that redraws the list every second until then. Every bind recomputes the wait
 * through millisUntilRefresh, which reads the latest LuckyCardRecord for the card's count and the
 * server's current time.
 */
package com.talrarel.earnmoney.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.config.TaskStatus;
import com.talrarel.earnmoney.db.b.LuckyCardRecordQuery;
import com.talrarel.earnmoney.db.entity.LuckyCardRecordEntity;
import com.talrarel.earnmoney.util.DateUtils;
import com.talrarel.earnmoney.util.ServerTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The scratch card list. Item 0 is the turntable entry; a card (count 1 to 20) scratched less
 * than its timestamp (the refresh period) ago shows the time left and takes no click.
 */
public class ScratchCardAdapter extends RecyclerView.Adapter<ScratchCardAdapter.Holder> {

    public interface CardClickListener {
        void onCardClick(int idx);
    }

    private final Context context;
    private List<TaskStatus> items = new ArrayList<>();
    public CardClickListener listener;
    /** Redraws the list each second until the next card refreshes. */
    public CountDownTimer countdown;

    public ScratchCardAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TaskStatus> items) {
        this.items = items;
        // Shortest positive wait among the cards; 0 means no card is waiting.
        long next = 0;
        for (TaskStatus card : items) {
            long left = millisUntilRefresh(card);
            if (left > 0 && (next == 0 || left < next)) {
                next = left;
            }
        }
        // Cancels the previous timer, so a replaced list leaves only one timer redrawing.
        if (countdown != null) {
            countdown.cancel();
        }
        // With next at 0 the timer finishes at once and redraws a single time; otherwise it
        // redraws each second, so the shown times count down until the first waiting card becomes
        // scratchable.
        countdown = new CountDownTimer(next, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                notifyDataSetChanged();
            }
        }.start();
        notifyDataSetChanged();
    }

    /** 0 when the card can be scratched, else the milliseconds until it refreshes. */
    private static long millisUntilRefresh(TaskStatus card) {
        // Count 0 marks the turntable entry, which never waits.
        if (card.count == 0) {
            return 0;
        }
        LuckyCardRecordEntity latest = LuckyCardRecordQuery.getInstance().getLatestRecord(card.count);
        // A card never scratched has no record and is ready.
        if (latest == null) {
            return 0;
        }
        // The record's note is parsed as the scratch time: a card scratched at T with timestamp
        // 3,600,000 and a server time of T + 1,000,000 has 2,600,000 ms left; unreadable text
        // parses as the epoch, giving a negative value that is clamped to 0.
        long left = DateUtils.parseToMillis(latest.note) + card.timestamp - ServerTime.getServerNow().getTime();
        return Math.max(left, 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_scratch_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TaskStatus card = items.get(position);
        holder.image.setImageResource(card.progress);
        long left = millisUntilRefresh(card);
        if (card.count == 0) {
            holder.prize.setText(R.string.em_task_turntable);
        } else {
            holder.prize.setText(context.getString(card.done ? R.string.em_card_prize_yuan : R.string.em_card_prize_coins,
                    card.total));
        }
        // Waits show as hours and minutes from whole minutes: 2,600,000 ms is 43 minutes, so 0
        // hours and 43 minutes, with the seconds dropped.
        holder.state.setText(left > 0 ? context.getString(R.string.em_card_refresh_in, left / 60000 / 60, left / 60000 % 60)
                : context.getString(R.string.em_card_scratch));
        holder.itemView.setEnabled(left == 0);
        holder.itemView.setOnClickListener(view -> {
            // The wait is checked again at click time, since the row may have been bound before a
            // newer record was stored; getAdapterPosition gives the row's current index.
            if (listener != null && millisUntilRefresh(card) == 0) {
                listener.onCardClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView prize;
        final TextView state;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.scratch_card_image);
            prize = view.findViewById(R.id.scratch_card_prize);
            state = view.findViewById(R.id.scratch_card_state);
        }
    }
}

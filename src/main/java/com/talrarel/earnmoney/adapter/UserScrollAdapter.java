/*
 * Shows each string of phones as a plain TextView row created in code, with no layout file.
 */
package com.talrarel.earnmoney.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** The lottery's scrolling row of (masked) winners' phone numbers. */
public class UserScrollAdapter extends RecyclerView.Adapter<UserScrollAdapter.Holder> {
    private final List<String> phones;

    public UserScrollAdapter(List<String> phones) {
        this.phones = phones;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // These padding values are raw pixels, not dp, so the row spacing varies with screen
        // density.
        view.setPadding(24, 8, 24, 8);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each row shows the string as given; nothing here masks or formats it.
        holder.text.setText(phones.get(position));
    }

    @Override
    public int getItemCount() {
        return phones.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}

/*
 * Draws the same pictures as CardGridAdapter but hides every cell whose position is not in items.
 */
package com.talrarel.earnmoney.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The lights over the scratch card's grid: lit over the cells listed in items. */
public class LightGridAdapter extends CardGridAdapter {
    /**
     * Positions of lit cells; changes show only after the grid rebinds, such as after
     * notifyDataSetChanged.
     */
    public List<Integer> items = new ArrayList<>();

    public LightGridAdapter(Context context, List<Integer> images) {
        super(context, images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // INVISIBLE keeps each hidden cell's space, so lit cells stay over the matching card
        // cells.
        view.setVisibility(items.contains(position) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}

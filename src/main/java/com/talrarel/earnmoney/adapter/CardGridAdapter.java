/*
 * Supplies the scratch card's grid cells, each an ImageView showing the drawable id at its
 * position; LightGridAdapter reuses this view building for its overlay.
 */
package com.talrarel.earnmoney.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import drink.water.keep.health.common.AppUtils;

import java.util.List;

/** The scratch card's grid of pictures (two rows of 64 dp), one drawable id per cell. */
public class CardGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> images;

    public CardGridAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is already an ImageView; anything else is replaced
        // by a fresh one.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Layout params and image are set on every call, since a recycled view may still carry
        // another cell's image; every cell is 64 dp tall whatever the picture's size.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(context, 64)));
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageResource(images.get(position));
        return view;
    }
}

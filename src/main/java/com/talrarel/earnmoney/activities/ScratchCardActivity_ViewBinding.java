/*
 * Wires ScratchCardActivity's view fields and click handlers from a source view, and undoes this
 * on unbind. The constructor looks up each id, casts it and stores it on the target, failing when
 * a required view is missing. The back and tip views send clicks through a debouncing listener to
 * ViewClick. unbind clears the target's view fields and both listeners and can run once; a second
 * call throws.
 */
package com.talrarel.earnmoney.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.view.ScratchView;

/**
 * {@link ScratchCardActivity} 的视图绑定实现（ButterKnife 风格）。
 */
public class ScratchCardActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private ScratchCardActivity target;
    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View backClickView;
    private View tipClickView;

    public ScratchCardActivity_ViewBinding(final ScratchCardActivity target, View source) {
        this.target = target;

        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
        target.lightGridView = Utils.findRequiredViewAsType(source, R.id.light_gridView, "field 'lightGridView'", GridView.class);
        target.mScratchTopView = Utils.findRequiredViewAsType(source, R.id.top_scratch_view, "field 'mScratchTopView'", ScratchView.class);
        target.mScratchBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_scratch_view, "field 'mScratchBottomView'", ScratchView.class);

        View backView = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'ViewClick'");
        target.backIv = Utils.castView(backView, R.id.back_iv, "field 'backIv'", ImageView.class);
        backClickView = backView;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // ViewClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.ViewClick(v);
            }
        });

        View tipView = Utils.findRequiredView(source, R.id.tip_iv, "field 'tipIv' and method 'ViewClick'");
        target.tipIv = Utils.castView(tipView, R.id.tip_iv, "field 'tipIv'", ImageView.class);
        tipClickView = tipView;
        tipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.ViewClick(v);
            }
        });

        target.totalGoldIcon = Utils.findRequiredViewAsType(source, R.id.total_gold_icon_tv, "field 'totalGoldIcon'", TextView.class);
        target.cardAwardtv = Utils.findRequiredViewAsType(source, R.id.scratch_card_award_tv, "field 'cardAwardtv'", TextView.class);
        target.winSignIv = Utils.findRequiredViewAsType(source, R.id.win_sign_iv, "field 'winSignIv'", ImageView.class);
        target.handIconIv = Utils.findRequiredViewAsType(source, R.id.hand_icon, "field 'handIconIv'", ImageView.class);
        target.goldTv = Utils.findRequiredViewAsType(source, R.id.gold_tv, "field 'goldTv'", TextView.class);
        target.bottomWinTv = Utils.findRequiredViewAsType(source, R.id.bottom_win_tv, "field 'bottomWinTv'", TextView.class);
    }

    @Override
    public final void unbind() {
        ScratchCardActivity t = target;
        if (t == null) {
            // Guards against a second unbind after target was nulled.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.mGridView = null;
        t.lightGridView = null;
        t.mScratchTopView = null;
        t.mScratchBottomView = null;
        t.backIv = null;
        t.tipIv = null;
        t.totalGoldIcon = null;
        t.cardAwardtv = null;
        t.winSignIv = null;
        t.handIconIv = null;
        t.goldTv = null;
        t.bottomWinTv = null;

        backClickView.setOnClickListener(null);
        backClickView = null;

        tipClickView.setOnClickListener(null);
        tipClickView = null;
    }
}

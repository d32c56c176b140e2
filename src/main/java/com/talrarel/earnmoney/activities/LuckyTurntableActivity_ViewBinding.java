/*
 * Connects the turntable screen's view fields to views found in a layout, and routes taps on seven
 * of those views to the screen's handler methods. The constructor does every lookup at once. Each
 * required id is found under source, cast to the field's type and stored on the target. Clickable
 * views are also kept here so their listeners can be removed later. unbind must come after
 * construction and only once; it clears the target's fields and the listeners together.
 */
package com.talrarel.earnmoney.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.talrarel.earnmoney.R;
import com.talrarel.earnmoney.view.lottery.WheelSurfView;

public class LuckyTurntableActivity_ViewBinding implements Unbinder {
    /**
     * The screen being bound. It is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private LuckyTurntableActivity target;

    /**
     * Views that got a click listener are held here as well as on the target, because unbind nulls
     * the target's fields first and still needs these views to detach their listeners.
     */
    private View viewTurntableBack;

    private View viewTurntableIcon;

    private View viewTurntableChest0;

    private View viewTurntableChest1;

    private View viewTurntableChest2;

    private View viewTurntableChest3;

    private View viewTurntableStartIcon;

    /**
     * Every lookup runs eagerly. A missing id or a view of the wrong class fails at once with a
     * message naming the field. So a layout change must keep the types: ImageView for the back
     * button, switch icon, chests and start icon; RelativeLayout for the title bar; TextView for
     * the counters; ViewGroup for the ad containers.
     */
    public LuckyTurntableActivity_ViewBinding(final LuckyTurntableActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView raises an error when the id is absent under source. The description
        // string only feeds that error message.
        view = Utils.findRequiredView(source, R.id.turntable_back, "field 'turntableBack' and method 'onBackAction'");
        target.turntableBack = Utils.castView(view, R.id.turntable_back, "field 'turntableBack'", ImageView.class);
        viewTurntableBack = view;
        // DebouncingOnClickListener ignores clicks until a message it posts re-enables it, so a
        // rapid double tap reaches onBackAction once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBackAction();
            }
        });
        target.turntableTittleRl = Utils.findRequiredViewAsType(source, R.id.turntable_tittle_rl, "field 'turntableTittleRl'", RelativeLayout.class);
        target.turntableTimes = Utils.findRequiredViewAsType(source, R.id.turntable_times, "field 'turntableTimes'", TextView.class);
        // The switch icon is both a field and a click target, so it goes through findRequiredView
        // plus castView rather than findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.turntable_icon_iv, "field 'turntableAutoSwitchIconIv' and method 'onAutoScrollSwitchAction'");
        target.turntableAutoSwitchIconIv = Utils.castView(view, R.id.turntable_icon_iv, "field 'turntableAutoSwitchIconIv'", ImageView.class);
        viewTurntableIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onAutoScrollSwitchAction();
            }
        });
        // Each chest has its own handler: chest0 to chest3 call the 5, 30, 60 and 100 award
        // methods in that order. Swapping ids here changes which award a chest triggers.
        view = Utils.findRequiredView(source, R.id.turntable_chest0, "field 'turntableChest0' and method 'onCountAward5Action'");
        target.turntableChest0 = Utils.castView(view, R.id.turntable_chest0, "field 'turntableChest0'", ImageView.class);
        viewTurntableChest0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCountAward5Action();
            }
        });
        view = Utils.findRequiredView(source, R.id.turntable_chest1, "field 'turntableChest1' and method 'onCountAward30Action'");
        target.turntableChest1 = Utils.castView(view, R.id.turntable_chest1, "field 'turntableChest1'", ImageView.class);
        viewTurntableChest1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCountAward30Action();
            }
        });
        view = Utils.findRequiredView(source, R.id.turntable_chest2, "field 'turntableChest2' and method 'onCountAward60Action'");
        target.turntableChest2 = Utils.castView(view, R.id.turntable_chest2, "field 'turntableChest2'", ImageView.class);
        viewTurntableChest2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCountAward60Action();
            }
        });
        view = Utils.findRequiredView(source, R.id.turntable_chest3, "field 'turntableChest3' and method 'onCountAward100Action'");
        target.turntableChest3 = Utils.castView(view, R.id.turntable_chest3, "field 'turntableChest3'", ImageView.class);
        viewTurntableChest3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCountAward100Action();
            }
        });
        // The animated chest backgrounds are only assigned and get no listener, so they are not
        // kept for unbind.
        target.turntableChestAnimBg0 = Utils.findRequiredViewAsType(source, R.id.turntable_chest0_anim_bg, "field 'turntableChestAnimBg0'", ImageView.class);
        target.turntableChestAnimBg1 = Utils.findRequiredViewAsType(source, R.id.turntable_chest1_anim_bg, "field 'turntableChestAnimBg1'", ImageView.class);
        target.turntableChestAnimBg2 = Utils.findRequiredViewAsType(source, R.id.turntable_chest2_anim_bg, "field 'turntableChestAnimBg2'", ImageView.class);
        target.turntableChestAnimBg3 = Utils.findRequiredViewAsType(source, R.id.turntable_chest3_anim_bg, "field 'turntableChestAnimBg3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.turntable_start_icon, "field 'turntableStartIcon' and method 'onStartLotteryAction'");
        target.turntableStartIcon = Utils.castView(view, R.id.turntable_start_icon, "field 'turntableStartIcon'", ImageView.class);
        viewTurntableStartIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onStartLotteryAction();
            }
        });
        // turntableProcess and fullAdCloseBtn are bound as plain View with no cast, so any view
        // class may sit at those ids.
        target.turntableProcess = Utils.findRequiredView(source, R.id.turntable_process, "field 'turntableProcess'");
        target.fullAdLayout = Utils.findRequiredViewAsType(source, R.id.turntable_full_ad_layout, "field 'fullAdLayout'", ViewGroup.class);
        target.fullAdContainer = Utils.findRequiredViewAsType(source, R.id.turntable_full_ad_container, "field 'fullAdContainer'", ViewGroup.class);
        target.fullInteractAdContainer = Utils.findRequiredViewAsType(source, R.id.turntable_full_interact_ad_container, "field 'fullInteractAdContainer'", ViewGroup.class);
        target.fullAdCloseTimerText = Utils.findRequiredViewAsType(source, R.id.turntable_full_ad_close_timer_text, "field 'fullAdCloseTimerText'", TextView.class);
        target.fullAdCloseBtn = Utils.findRequiredView(source, R.id.turntable_full_ad_close_btn, "field 'fullAdCloseBtn'");
        target.fullAdOpenAnimView = Utils.findRequiredViewAsType(source, R.id.turntable_full_ad_open_anim_view, "field 'fullAdOpenAnimView'", LottieAnimationView.class);
        // The wheel must be a WheelSurfView, or binding fails here, after all earlier fields have
        // already been assigned.
        target.wheelSurfView2 = Utils.findRequiredViewAsType(source, R.id.wheelSurfView2, "field 'wheelSurfView2'", WheelSurfView.class);
    }

    /**
     * Clears this.target first, so a repeated call throws. Then it nulls every field it assigned
     * on the screen. Last, it detaches the click listeners so no handler calls into the released
     * screen.
     */
    @Override
    public final void unbind() {
        LuckyTurntableActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.turntableBack = null;
        target.turntableTittleRl = null;
        target.turntableTimes = null;
        target.turntableAutoSwitchIconIv = null;
        target.turntableChest0 = null;
        target.turntableChest1 = null;
        target.turntableChest2 = null;
        target.turntableChest3 = null;
        target.turntableChestAnimBg0 = null;
        target.turntableChestAnimBg1 = null;
        target.turntableChestAnimBg2 = null;
        target.turntableChestAnimBg3 = null;
        target.turntableStartIcon = null;
        target.turntableProcess = null;
        target.fullAdLayout = null;
        target.fullAdContainer = null;
        target.fullInteractAdContainer = null;
        target.fullAdCloseTimerText = null;
        target.fullAdCloseBtn = null;
        target.fullAdOpenAnimView = null;
        target.wheelSurfView2 = null;

        // Listener removal uses the views saved in this class because the target's own references
        // are already null at this point.
        viewTurntableBack.setOnClickListener(null);
        viewTurntableBack = null;
        viewTurntableIcon.setOnClickListener(null);
        viewTurntableIcon = null;
        viewTurntableChest0.setOnClickListener(null);
        viewTurntableChest0 = null;
        viewTurntableChest1.setOnClickListener(null);
        viewTurntableChest1 = null;
        viewTurntableChest2.setOnClickListener(null);
        viewTurntableChest2 = null;
        viewTurntableChest3.setOnClickListener(null);
        viewTurntableChest3 = null;
        viewTurntableStartIcon.setOnClickListener(null);
        viewTurntableStartIcon = null;
    }
}

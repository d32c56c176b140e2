/*
 * Builds and shows two scratch-card dialogs from layout resources: a non-cancelable prize dialog
 * reporting an amount of gold, and a cancelable dialog whose button only closes it. Both paint
 * their headline text with a vertical yellow gradient sized to the text height. The prize dialog
 * logs an analytics event and picks a random headline from one of two sets, depending on whether
 * gold reaches 500. For large prizes it spins a highlight image, and its button finishes the host
 * activity. Both methods are static, and the lazily created instance holds no state.
 */
package com.talrarel.earnmoney.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrarel.earnmoney.R;

import java.util.Random;
import com.talrarel.earnmoney.AppConfig;
import drink.water.keep.health.analytics.AnalyticsManager;

public final class ScratchCardDialogs {
    private static ScratchCardDialogs instance;

    private ScratchCardDialogs() {
    }

    public static ScratchCardDialogs getInstance() {
        if (instance == null) {
            instance = new ScratchCardDialogs();
        }
        return instance;
    }

    public static void showPrizeDialog(Activity activity, int gold) {
        AnalyticsManager.getInstance(AppConfig.getInstance().context).trackEvent("ScratchCardRewardDialogShow");
        final String[] TOP_TIPS_ARR1 = new String[]{"开心一刻", "这波不亏", "美滋滋"};
        final String[] TOP_TIPS_ARR2 = new String[]{"中奖啦", "中大奖了", "超厉害的"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialogNoBg);
        View view = View.inflate(activity, R.layout.prize_tip_dialog_layout, null);
        TextView topTipTv = view.findViewById(R.id.top_tip_tv);
        ImageView rotateIv = view.findViewById(R.id.rotate_iv);
        float textSize = topTipTv.getPaint().getTextSize();
        // Spans y = 0 to the text size in pixels, so a single line shades from top to bottom, and
        // CLAMP keeps the end colours beyond that range.
        LinearGradient shader = new LinearGradient(
                0, 0, 0, textSize,
                Color.parseColor("#FFE901"),
                Color.parseColor("#FBB701"),
                Shader.TileMode.CLAMP);
        Random random = new Random();

        // At 500 or more, e.g. 500, the second headline set is used and the image spins; at 499
        // the plain set is used and the image is hidden but keeps its layout space.
        if (gold >= 500) {
            // nextInt(3) yields 0 to 2, matching the three entries in each array.
            topTipTv.setText(TOP_TIPS_ARR2[random.nextInt(3)]);
            rotateIv.setVisibility(View.VISIBLE);
            //初始化一个RotateAnimation对象
            RotateAnimation rotate = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());//匀速
            rotate.setDuration(1500);//设置动画持续周期
            rotate.setRepeatCount(RotateAnimation.INFINITE);//设置重复次数
            rotateIv.setAnimation(rotate);
        } else {
            rotateIv.setVisibility(View.INVISIBLE);
            topTipTv.setText(TOP_TIPS_ARR1[random.nextInt(3)]);
        }
        // The same shader, sized from the top text's size, is also set on the bottom text below.
        topTipTv.getPaint().setShader(shader);
        TextView bottomTipTv = view.findViewById(R.id.bottom_tip_tv);
        bottomTipTv.getPaint().setShader(shader);
        TextView goldNumTv = view.findViewById(R.id.gold_num_tv);
        goldNumTv.setText(gold + "金币");
        builder.setView(view);
        // These two calls change the host activity's window, not the dialog's, making it
        // transparent and full-screen.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog's own window is resized after show(), to full width with height wrapped to
        // its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The dialog can't be cancelled, so this button is its way out, and pressing it also
        // closes the activity.
        view.findViewById(R.id.scratch_card_bt).setOnClickListener(view1 -> dismissAndFinish(dialog, activity, view1));
    }

    private static void dismissAndFinish(AlertDialog dialog, Activity activity, View v) {
        dialog.dismiss();
        activity.finish();
    }

    public static void showScratchCardDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogNoBg);
        View view = View.inflate(context, R.layout.scratch_back_dialog_layout, null);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        TextView topTv = view.findViewById(R.id.top_tip_tv);
        float textSize = topTv.getPaint().getTextSize();
        LinearGradient shader = new LinearGradient(
                0, 0, 0, textSize,
                Color.parseColor("#FFE901"),
                Color.parseColor("#FBB701"),
                Shader.TileMode.CLAMP);
        // Same gradient as the prize dialog, applied here after the dialog is already showing.
        topTv.getPaint().setShader(shader);

        // Only closes the dialog and leaves the caller's context running.
        view.findViewById(R.id.scratch_card_bt).setOnClickListener(view1 -> dismissDialog(dialog, view1));
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }
}

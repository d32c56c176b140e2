/*
 * Shows a briefly pulsing tip image and then closes itself: initView schedules finish two seconds
 * later, and initData starts an endless pulse on the image.
 */
package drink.water.keep.health.module.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;

public class ExitActivity extends BaseActivity {
	@BindView(R.id.img_tips)
	ImageView imgTips;
	AnimatorSet animatorSet;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public final void initToolbar() {
	}

	@Override
	public final void initView() {
		// Posts finish after 2000 ms, so the screen closes without any input.
		new Handler().postDelayed(new Runnable() {
			@Override
			public final void run() {
				finish();
			}
		}, 2000);
	}

	@Override
	public final void initData() {
		animatorSet = new AnimatorSet();
		// Each axis goes 1 to 0.8 and back to 1 in 1000 ms and repeats, so the image shrinks by a
		// fifth and recovers about twice before finish.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(imgTips, "scaleX", 1f, 0.8f, 1f);
		scaleX.setDuration(1000);
		scaleX.setRepeatCount(ValueAnimator.INFINITE);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(imgTips, "scaleY", 1f, 0.8f, 1f);
		scaleY.setDuration(1000);
		scaleY.setRepeatCount(ValueAnimator.INFINITE);
		animatorSet.play(scaleX).with(scaleY);
		animatorSet.start();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.exit_activity;
	}

	@Override
	public final void initParams() {

	}
}

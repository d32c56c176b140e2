/*
 * Shows a tips screen whose two exits, the cancel image and the back key, both open
 * DeepBreathActivity and finish this screen, so leaving it leads on to that activity. Views are
 * bound in onCreate through ButterKnife; the toolbar, data and params hooks do nothing.
 */
package drink.water.keep.health.module.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;

public class DeepBreathTips extends BaseActivity {
	@BindView(R.id.img_cancel)
	ImageView imgCancel;
	@BindView(R.id.native_ad_position)
	FrameLayout nativeAdPosition;
	@BindView(R.id.tv_times)
	TextView tvTimes;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super's default back handling runs first, then the same hand-off as the cancel image, so
		// back still opens DeepBreathActivity.
		openDeepBreathActivity();
	}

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
		imgCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				openDeepBreathActivity();
			}
		});
	}

	private void openDeepBreathActivity() {
		Intent intent = new Intent(DeepBreathTips.this, DeepBreathActivity.class);
		startActivity(intent);
		// finish removes this screen so that returning from DeepBreathActivity does not land here
		// again.
		finish();
	}

	@Override
	public final void initData() {
	}

	@Override
	public final int getLayoutId() {
		return R.layout.deep_breath_tips;
	}

	@Override
	public final void initParams() {
	}
}

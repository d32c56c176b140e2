/*
 * Switches between the drink pager and the MainEarnFragment and MainProfitFragment tabs, driven by
 * EventBus events, a reward listener and launch flags. Every switch goes through hideFragments,
 * which hides each created fragment and the pager and greys the icon of the tab in currentTab, so
 * currentTab must be set at the end of each switch. Today's drunk total and target are read in
 * initView and handed to the lower page when the drink tab is first built. onResume applies flags
 * stored earlier by the intent or by events.
 */
package drink.water.keep.health.module.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrarel.earnmoney.ads.RewardVideoManager;
import com.talrarel.earnmoney.fragments.MainEarnFragment;
import com.talrarel.earnmoney.fragments.MainProfitFragment;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.db.DrinkInfoOperate;
import drink.water.keep.health.db.DrinkTargetOperate;
import drink.water.keep.health.entity.CupHelper;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.DrinkTarget;
import drink.water.keep.health.model.EmptyHolder;
import drink.water.keep.health.model.Flag;
import drink.water.keep.health.module.dialog.DMWDialogFragment;
import drink.water.keep.health.module.dialog.DoubleMoneyDialogFragment;
import drink.water.keep.health.module.fragment.DrinkWaterFragment;
import drink.water.keep.health.module.fragment.MainPageDownFragment;
import drink.water.keep.health.notification.NotificationHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts three tabs (drink, earn, scratch) swapped in one content container; the drink tab pages
 * between the drink fragment and the lower page. The bottom bar is hidden, so tabs change from
 * code and events.
 */
public class MainActivity extends BaseActivity {
	private DrinkWaterFragment drinkWaterFragment;
	@BindView(R.id.drink_water_bar)
	LinearLayout drinkWaterBar;
	@BindView(R.id.drink_water_iv)
	ImageView drinkWaterIv;
	@BindView(R.id.drink_water_tv)
	TextView drinkWaterTv;

	@BindView(R.id.scratch_bar)
	LinearLayout scratchBar;
	@BindView(R.id.scratch_iv)
	ImageView scratchIv;
	@BindView(R.id.scratch_tv)
	TextView scratchTv;

	@BindView(R.id.task_center_bar)
	LinearLayout taskCenterBar;
	@BindView(R.id.task_center_iv)
	ImageView taskCenterIv;
	@BindView(R.id.task_center_tv)
	TextView taskCenterTv;

	@BindView(R.id.bottom_tap_layout)
	LinearLayout bottomTabLayout;

	/**
	 * The drink tab: the drink page, and beside it the lower page with today's drinks.
	 */
	private ViewPager drinkPager;

	private int currentTab;
	private int totalCapacity = 0;
	private int targetMl = 2000;
	private int cupSize = 100;
	private boolean needDrinkWaterAfterInit;

	/**
	 * needDrinkWater travels as an extra that initParams and onNewIntent read back and onResume
	 * passes to the drink fragment.
	 */
	public static void start(Context context, boolean needDrinkWater) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("ISNEED_DRINKWATER_AFTER_INIT", needDrinkWater);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the two @Subscribe handlers get events
		// only while the activity exists.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		NotificationHelper.show(this);
	}

	@Override
	public final void initToolbar() {

	}

	@Override
	public final void initView() {
		List<DrinkInfo> infoList = DrinkInfoOperate.getInstance().loadDrinkInfo(
				String.valueOf(DrinkInfo.getCurDate()));
		for (DrinkInfo info : infoList) {
			// Adds today's capacities onto the field, which starts at 0: drinks of 200 and 300
			// give 500.
			totalCapacity += info.getCapacity();
		}
		List<DrinkTarget> targets = DrinkTargetOperate.getInstance().loadDrinkTargetByDate(
				String.valueOf(DrinkInfo.getCurDate()));
		// Today's stored target wins; otherwise the RECOMMEND_DRINKML preference, or 2000 when
		// unset.
		if (targets.size() > 0) {
			targetMl = (int)targets.get(0).getTarget();
		} else {
			targetMl = AppUtils.getInt(this, "RECOMMEND_DRINKML", 2000);
		}
		cupSize = AppUtils.getInt(this, "CUP_SIZE", CupHelper.getInstance().getDefaultCupSize());

		bottomTabLayout.setVisibility(View.GONE);
		drinkPager = findViewById(R.id.drink_pager);
		// Must follow the totals above, since the first call hands totalCapacity and targetMl to
		// the lower page.
		showDrinkWaterTab();

		// The listener is static on the dialog class, so a reward from that dialog switches this
		// activity to the earn tab.
		DMWDialogFragment.setRewardListener(new DMWDialogFragment.RewardListener() {
			@Override
			public final void onReward() {
				showEarnTab();
			}
		});
	}

	@Override
	public final void initData() {

	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public final void initParams() {
		needDrinkWaterAfterInit = getIntent().getBooleanExtra("ISNEED_DRINKWATER_AFTER_INIT", false);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so the flag read next comes from the
		// latest launch.
		setIntent(intent);
		needDrinkWaterAfterInit = getIntent().getBooleanExtra("ISNEED_DRINKWATER_AFTER_INIT", false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (drinkWaterFragment == null)
			drinkWaterFragment = new DrinkWaterFragment();
		if (needDrinkWaterAfterInit) {
			// The flag is passed once and cleared, so a later resume does not ask for another
			// refresh.
			drinkWaterFragment.pendingRefresh = needDrinkWaterAfterInit;
			needDrinkWaterAfterInit = false;
		}
		long currentTimeMillis = System.currentTimeMillis();
		// Between 8:00 and 21:00, load a drink reward video when none is ready if nothing was drunk
		// this hour
		if (AppUtils.getHourFromMillis(currentTimeMillis) >= 8
			&& AppUtils.getHourFromMillis(currentTimeMillis) < 21
			&& !RewardVideoManager.getInstance("YOUR_REWARD_VIDEO_UNIT_ID").isReady()
			&& !DrinkInfoOperate.getInstance().curHourDrinkWaterMarked()) {
			// Loads the same instance used in the check, with the Drink scene and no listener.
			RewardVideoManager.getInstance("YOUR_REWARD_VIDEO_UNIT_ID").load(
				this, RewardVideoManager.RedpackScene.Drink, null);
		}
		// A double-coin event only stores its flag; the dialog appears here on the next resume, is
		// skipped if the activity is finishing, and the flag is cleared either way so it shows at
		// most once.
		if (pendingDoubleCoin != null) {
			if (!isFinishing()) {
				DoubleMoneyDialogFragment doubleMoneyDialogFragment = new DoubleMoneyDialogFragment();
				doubleMoneyDialogFragment.show(getSupportFragmentManager(), "doubleMoneyDialogFragment", pendingDoubleCoin.enabled);
			}
			pendingDoubleCoin = null;
		}
	}

	private boolean exitPending = false;

	@SuppressLint("HandlerLeak")
	Handler exitHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The delayed message closes the two-second window opened by the first back press.
			exitPending = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back must be pressed twice within two seconds to exit
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(getApplicationContext(), R.string.exit_info, Toast.LENGTH_SHORT).show();
				exitHandler.sendEmptyMessageDelayed(0, 2000);
			} else {
				finish();
			}
			// super.onKeyDown is skipped for back, so its default back handling never runs.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick({R.id.drink_water_bar, R.id.task_center_bar, R.id.scratch_bar})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.drink_water_bar:
				showDrinkWaterTab();
				break;
			case R.id.task_center_bar:
				showEarnTab();
				break;
			case R.id.scratch_bar:
				// The scratch tab is built inline like showEarnTab, adding MainProfitFragment on
				// first use and only showing it afterwards.
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				hideFragments(transaction);

				if (profitFragment == null) {
					profitFragment = new MainProfitFragment();
					transaction.add(R.id.content_layout, profitFragment);
				} else {
					transaction.show(profitFragment);
				}
				transaction.commitAllowingStateLoss();
				scratchIv.setImageResource(R.mipmap.ic_guagua_on);
				scratchTv.setTextColor(getResources().getColor(R.color.bottom_layout_title_black));

				// currentTab values are 0 drink, 1 earn and 2 scratch, read by hideFragments on
				// the next switch.
				currentTab = 2;
				break;
		}
	}

	private void showDrinkWaterTab() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragments(transaction);

		// The drink fragment is never added to this transaction; on the first call it becomes page
		// 0 of drinkPager's FragmentPagerAdapter, the lower page becomes page 1, and the callback
		// sends the pager back to page 0. The lower page gets the totals as they stand at this
		// moment.
		if (drinkWaterFragment == null) {
			drinkWaterFragment = new DrinkWaterFragment();
			final MainPageDownFragment pageDownFragment = new MainPageDownFragment();
			pageDownFragment.init(totalCapacity, targetMl, (key, value) -> drinkPager.setCurrentItem(0));
			drinkPager.setAdapter(new FragmentPagerAdapter(fm) {
				@Override
				public Fragment getItem(int position) {
					return position == 0 ? drinkWaterFragment : pageDownFragment;
				}

				@Override
				public int getCount() {
					return 2;
				}
			});
		} else {
			// Later calls show the fragment the pager added, undoing hideFragments.
			transaction.show(drinkWaterFragment);
		}
		// commitAllowingStateLoss lets a switch triggered from an event or reward callback run
		// after state is saved without throwing, though the change may be lost on restore.
		transaction.commitAllowingStateLoss();
		// Pairs with the GONE set in hideFragments.
		drinkPager.setVisibility(View.VISIBLE);
		drinkWaterIv.setImageResource(R.mipmap.ic_drink_on);
		drinkWaterTv.setTextColor(getResources().getColor(R.color.bottom_layout_title_black));
		currentTab = 0;
	}

	private MainEarnFragment earnFragment;
	private MainProfitFragment profitFragment;

	/**
	 * Reached from the reward listener, the EmptyHolder event and the task button; adds
	 * MainEarnFragment on first use and only shows it afterwards.
	 */
	final void showEarnTab() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragments(transaction);

		if (earnFragment == null) {
			earnFragment = new MainEarnFragment();
			transaction.add(R.id.content_layout, earnFragment);
		} else {
			transaction.show(earnFragment);
		}
		transaction.commitAllowingStateLoss();
		taskCenterIv.setImageResource(R.mipmap.ic_task_on);
		taskCenterTv.setTextColor(getResources().getColor(R.color.bottom_layout_title_black));
		currentTab = 1;
	}

	private void hideFragments(FragmentTransaction transaction) {
		drinkPager.setVisibility(View.GONE);
		if (drinkWaterFragment != null)
			transaction.hide(drinkWaterFragment);
		if (earnFragment != null)
			transaction.hide(earnFragment);
		if (profitFragment != null)
			transaction.hide(profitFragment);

		// Greys only the previously active tab; the caller lights the new tab's icon after this.
		switch (currentTab) {
			case 0:
				drinkWaterIv.setImageResource(R.mipmap.ic_drink_off);
				drinkWaterTv.setTextColor(getResources().getColor(R.color.bottom_layout_title_gray));
				break;
			case 1:
				taskCenterIv.setImageResource(R.mipmap.ic_task_off);
				taskCenterTv.setTextColor(getResources().getColor(R.color.bottom_layout_title_gray));
				break;
			case 2:
				scratchIv.setImageResource(R.mipmap.ic_guagua_off);
				scratchTv.setTextColor(getResources().getColor(R.color.bottom_layout_title_gray));
				break;
			default:
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChangePageIndexEvent(EmptyHolder holder) {
		showEarnTab();
	}

	private Flag pendingDoubleCoin = null;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDrinkDoubleCoinEvent(Flag holder) {
		pendingDoubleCoin = holder;
	}
}

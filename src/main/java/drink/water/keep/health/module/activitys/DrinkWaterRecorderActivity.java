/*
 * Builds today's drinking record as a vertical list of hourly rows split into three sections by
 * header rows, and hands it to RecordAdapter. The list is built in initData and rebuilt on resume
 * when the day differs from the date of the last saved drink target; the toolbar's back arrow
 * finishes the screen.
 */
package drink.water.keep.health.module.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import drink.water.keep.health.R;
import drink.water.keep.health.analytics.AnalyticsManager;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.utils.time.DateFormats;
import drink.water.keep.health.db.DrinkInfoOperate;
import drink.water.keep.health.db.DrinkTargetOperate;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.DrinkTarget;
import drink.water.keep.health.module.adapter.RecordAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DrinkWaterRecorderActivity extends BaseActivity {
	@BindView(R.id.recycle_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	/**
	 * Shared with the adapter created over it; loadDrinkRecords clears and refills it on each
	 * load.
	 */
	private List<RecordItem> items = new ArrayList<>();
	private RecordAdapter adapter;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_drink_water_record;
	}

	@Override
	public final void initToolbar() {
		toolbar.setTitle(getString(R.string.drink_water_record));
		toolbar.setNavigationIcon(R.mipmap.ic_back);
		toolbar.setTitleTextColor(getResources().getColor(R.color.title_black));
	}

	@Override
	public final void initView() {
		AnalyticsManager.getInstance(this).trackEvent("TodayRecordShow");
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public final void initData() {
		loadDrinkRecords();
	}

	private void loadDrinkRecords() {
		items.clear();
		List<DrinkInfo> infoList = DrinkInfoOperate.getInstance().loadDrinkInfo(
			String.valueOf(DrinkInfo.getCurDate()));
		// One row per hour from 8 to 20, marked when water was drunk in that hour
		for (int i = 0; i < 13; i++) {
			RecordItem item = new RecordItem();
			item.type = "date";
			int hour = i + 8;
			item.text = String.valueOf(hour);
			for (DrinkInfo info : infoList) {
				// An hour is marked by the first drink whose time falls in it; later drinks in the
				// same hour change nothing.
				int infoHour = AppUtils.getHourFromMillis(info.getTime());
				if (hour == infoHour) {
					item.filled = true;
					break;
				}
			}
			items.add(item);
		}
		// Section headers
		RecordItem header = new RecordItem();
		header.type = "title";
		// Each insert shifts later rows, so the indexes count headers already added: from 8..20
		// the result is H, 8-11, H, 12-16, H, 17-20, 16 rows in all. The same header object sits
		// at all three places.
		items.add(0, header);
		items.add(5, header);
		items.add(11, header);

		adapter = new RecordAdapter(this, items);
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public final void initParams() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		Calendar calendar = Calendar.getInstance();
		// The day as a number from DAY_FORMAT, compared with the date of the last stored target;
		// with no targets stored nothing is reloaded.
		long curDate = Integer.valueOf(DateFormats.DAY_FORMAT.format(calendar.getTime()));
		List<DrinkTarget> records = DrinkTargetOperate.getInstance().loadDrinkTargets();
		if (records != null && records.size() > 0) {
			long lastSaveDate = records.get(records.size() - 1).getDate();
			if (lastSaveDate != curDate)
				loadDrinkRecords();
		}
	}

	/**
	 * One list row: type "date" for an hour row whose text is the hour, or "title" for a header
	 * whose text stays null and filled false.
	 */
	public final class RecordItem {
		public String text;
		public String type;
		public boolean filled;
	}
}

/*
 * Shows the user's drinking history. It reads every drink record and drink target from the
 * database into per-day and per-month maps, then draws them as a bar chart for the last 7 days,
 * the days of the current month, or the months of the current year. Bars show either millilitres
 * or percent of target. A calendar shows the total for a chosen date, and a bound step service
 * pushes live step counts. The maps must be filled by loadDrinkData before createBarData reads
 * them, so each chart rebuild reloads data first or works from maps loaded just before.
 */
package drink.water.keep.health.module.activitys;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.widget.util.StepUtils;
import drink.water.keep.health.db.DrinkInfoOperate;
import drink.water.keep.health.db.DrinkTargetOperate;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.DrinkTarget;
import drink.water.keep.health.module.dialog.RateUsDialog;
import drink.water.keep.health.module.step.StepListener;
import drink.water.keep.health.module.step.StepService;
import drink.water.keep.health.module.step.StepTargetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 统计界面
 */
public class ReportActivity extends BaseActivity implements OnDateSelectedListener {
	
	//daily drinking water volume, keyed by day
	private Map<String, Integer> dailyIntake = new HashMap<>();
	/**
	 * Keyed by the target's date written as a decimal string, holding the first target seen for
	 * that day. createBarData looks these keys up with StepUtils.DAY_FORMAT strings, so a target
	 * only matches a day when both write the same digits.
	 */
	private Map<String, Integer> dailyTarget = new HashMap<>();
	
	//monthly drinking water volume, keyed by yyyyMM
	private Map<String, Integer> monthlyIntake = new HashMap<>();
	/**
	 * Sum of every daily target whose key has 8 characters, keyed by its first six characters.
	 */
	private Map<String, Integer> monthlyTarget = new HashMap<>();
	
	/**
	 * Maps an integer x position to its axis label. createBarData clears and refills it on each
	 * call, and the axis formatter reads it.
	 */
	private HashMap<Integer, String> xAxisLabels = new HashMap<Integer, String>();
	/**
	 * Bar width in x-axis units; bars sit at whole-number positions, so 0.3 leaves gaps between
	 * them.
	 */
	private final float barWidth = 0.3f;
	protected CombinedChart combinedChart;
	// Mode: percentage mode or capacity mode
	boolean capacityMode = true;
	PopupWindow menuPopup;
	// Selection menu open/close
	boolean menuOpen = false;
	// Current range type selected: 0: 7 days; 1: days in a month; 2: months in a year.
	private int rangeType = 0;
	/**
	 * Number of bars. setupChart and createBarData branch on it: 7 means the week view, 12 means
	 * the year view, and any other value means the month view. A month always has 28 to 31 days,
	 * so it never collides with 7 or 12.
	 */
	private int rangeDays = 7;
	
	/**
	 * Builds keys for monthlyIntake; yearFormat gives the year prefix for the month keys in the
	 * year view.
	 */
	private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
	private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
	
	private List<DrinkInfo> drinkInfos;
	private List<DrinkTarget> drinkTargets;
	private long timestamp = 0l;
	/**
	 * Writes the chosen calendar date in the form DrinkInfoOperate.loadDrinkInfo is queried with.
	 */
	SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Set to today in initData and replaced by onDateSelected; initListeners reads it for the day
	 * total.
	 */
	private String selectedDate;
	
	@BindView(R.id.tv_time)
	TextView mTvTime;
	@BindView(R.id.total_fully_hydrated)
	TextView totalFullyHydrated;
	@BindView(R.id.today_step)
	TextView todayStep;
	@BindView(R.id.current_streak)
	TextView currentStreak;
	@BindView(R.id.chart_group)
	RelativeLayout mWaterChartGroup;
	@BindView(R.id.month)
	TextView month;
	@BindView(R.id.week)
	TextView week;
	@BindView(R.id.chart_tip)
	TextView chartTip;
	@BindView(R.id.select)
	ImageView pSelect;
	@BindView(R.id.drink_frequency)
	TextView drinkFrequency;
	@BindView(R.id.more_than)
	TextView moreThan;
	@BindView(R.id.average_completion)
	TextView averageCompletion;
	@BindView(R.id.average_intake)
	TextView averageIntake;
	@BindView(R.id.native_ad_position)
	FrameLayout nativeAdPosition;
	@BindView(R.id.calendarView)
	MaterialCalendarView calendarView;
	@BindView(R.id.year)
	TextView year;
	
	
	@Override
	public final int getLayoutId() {
		return R.layout.report_activity;
	}
	
	@Override
	public final void initBeforeLayout() {
	
	}
	
	@Override
	public final void initViews() {
		toolbar.setTitle(R.string.history);
		toolbar.setNavigationIcon(R.mipmap.ic_back);
	}
	
	
	/**
	 * Read from preferences by loadStepTarget, which runs from onResume and after the target
	 * dialog closes. It is the divisor for the step progress percentage.
	 */
	private int dailyStepTarget = 0;
	@BindView(R.id.step_name)
	TextView stepName;
	@BindView(R.id.step_card)
	CardView stepCard;
	@BindView(R.id.step_progress)
	ProgressBar stepProgress;
	@BindView(R.id.step_current)
	TextView stepCurrent;
	@BindView(R.id.step_target)
	TextView stepTarget;
	@BindView(R.id.step_edit)
	ImageView stepEdit;
	
	@Override
	public final void initData() {
		// Filled before setupChart, because setupChart builds the first bar data from these maps.
		loadDrinkData();
		
		//remove previous chart
		mWaterChartGroup.removeView(combinedChart);
		combinedChart = new CombinedChart(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(R.dimen.dp_160));
		
		params.rightMargin = AppUtils.dpToPx(this, getResources().getDimension(R.dimen.dp_6));
		combinedChart.setLayoutParams(params);
		setupChart();
		// Index 0 places the chart first in the group, so the group's other children draw on top
		// of it.
		mWaterChartGroup.addView(combinedChart, 0);
		
		calendarView.setOnDateChangedListener(this);
		calendarView.setCurrentDate(CalendarDay.today());
		calendarView.setSelectedDate(CalendarDay.today());
		
		// Caps the calendar at today so future dates cannot be picked.
		calendarView.state().edit().setMaximumDate(CalendarDay.today()).commit();
		// Starts the selection at today, formatted the same way onDateSelected formats picked
		// dates.
		selectedDate = dayFormat.format(CalendarDay.from(Calendar.getInstance()).getDate());
		
		//show a dialog for "Rate US"
		if (AppUtils.getBoolean(this, "first_rate_us", true)) {
			RateUsDialog rateUsDialog = new RateUsDialog();
			rateUsDialog.show(this);
			// Cleared right after showing, so later runs skip the dialog.
			AppUtils.saveBoolean(this, "first_rate_us", false);
		}
		
		//set up step counter
		if (!AppUtils.getBoolean(this, "is_organic", false)) {
			// The step card is hidden unless the "is_organic" preference is true; the service is
			// still bound and started below either way.
			stepCard.setVisibility(View.GONE);
		}
		
		// Handler on the calling thread's looper; step callbacks post through it so the views are
		// updated on that thread.
		handler = new Handler();
		Intent stepServiceIntent = new Intent(this, StepService.class);
		// serviceBound keeps the bind result so onDestroy only unbinds after a successful bind.
		// startService also runs the service as started, so it keeps going after unbinding.
		serviceBound = bindService(stepServiceIntent, stepServiceConnection, BIND_AUTO_CREATE);
		startService(stepServiceIntent);
	}
	
	@Override
	public final void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
		// Sums the capacities of all records for the picked day, for example 250 + 300 shows
		// "550ml"; a day with no records shows "0ml".
		selectedDate = dayFormat.format(date.getDate());
		List<DrinkInfo> infos = DrinkInfoOperate.getInstance().loadDrinkInfo(selectedDate);
		if (infos.size() > 0 && infos != null){
			int amount = 0;
			for (int i = 0; i < infos.size(); i++) {
				amount = amount + infos.get(i).getCapacity();
			}
			currentStreak.setText(amount + "ml");
		} else {
			currentStreak.setText("0ml");
		}
	}
	
	private void loadStepTarget() {
		// Falls back to StepUtils.DEFAULT_TARGET_STEP when no target has been saved.
		dailyStepTarget = AppUtils.getInt(this, "sp_target_step", StepUtils.DEFAULT_TARGET_STEP);
		stepTarget.setText("Target:" + dailyStepTarget);
	}
	
	@Override
	public final void initListeners() {
		// Shows the all-time total and the selected day's total. With no records, both labels keep
		// their layout text.
		int amount = 0;
		List<DrinkInfo> infos = DrinkInfoOperate.getInstance().loadDrinkInfos();
		
		if (infos.size() > 0 && infos != null){
			for (int i = 0; i < infos.size(); i++) {
				amount = amount + infos.get(i).getCapacity();
			}
			totalFullyHydrated.setText(amount + "ml");
		}
		
		amount = 0;
		List<DrinkInfo> dayInfos = DrinkInfoOperate.getInstance().loadDrinkInfo(selectedDate);
		if (dayInfos.size() > 0 && dayInfos != null){
			for (int i = 0; i < dayInfos.size(); i++) {
				amount = amount + dayInfos.get(i).getCapacity();
			}
			currentStreak.setText(amount + "ml");
		}
		
		
		List<DrinkTarget> drinkTargets = DrinkTargetOperate.getInstance().loadDrinkTargets();
		// Integer division, e.g. 17 records over 5 targets shows "3/day". With no targets stored yet
		// the label stays empty.
		if (drinkTargets.size() > 0) {
			drinkFrequency.setText(infos.size() / drinkTargets.size() + "/day");
		}
		
	}
	
	/**
	 * Each range button sets rangeType and rangeDays and colours itself white on accent while the
	 * other two go back to accent on transparent. setupChart then reconfigures the axis; its bar
	 * data comes from the old maps, so loadDrinkData and refreshChart follow to rebuild from fresh
	 * data.
	 */
	@OnClick({R.id.select, R.id.week, R.id.month, R.id.step_edit, R.id.year})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.select:
				// Only opens when closed; closing happens through the popup's dismiss listener.
				if (!menuOpen) {
					openMenu(view);
				}
				break;
			case R.id.week:
				//update UI buttons
				rangeType = 0;
				rangeDays = 7;
				week.setTextColor(getResources().getColor(R.color.white));
				week.setBackgroundResource(R.color.colorAccent);
				month.setTextColor(getResources().getColor(R.color.colorAccent));
				month.setBackgroundResource(R.color.transparent);
				year.setTextColor(getResources().getColor(R.color.colorAccent));
				year.setBackgroundResource(R.color.transparent);
				
				setupChart();
				loadDrinkData();
				refreshChart();
				break;
			case R.id.month:
				rangeType = 1;
				// Days in the current month, for example 30 or 28, so the month view has one bar
				// per day.
				rangeDays = Calendar.getInstance().getActualMaximum(Calendar.DATE);
				week.setTextColor(getResources().getColor(R.color.colorAccent));
				week.setBackgroundResource(R.color.transparent);
				month.setTextColor(getResources().getColor(R.color.white));
				month.setBackgroundResource(R.color.colorAccent);
				year.setTextColor(getResources().getColor(R.color.colorAccent));
				year.setBackgroundResource(R.color.transparent);
				
				setupChart();
				loadDrinkData();
				refreshChart();
				break;
			case R.id.year:
				rangeType = 2;
				rangeDays = 12;
				week.setTextColor(getResources().getColor(R.color.colorAccent));
				week.setBackgroundResource(R.color.transparent);
				month.setTextColor(getResources().getColor(R.color.colorAccent));
				month.setBackgroundResource(R.color.transparent);
				year.setTextColor(getResources().getColor(R.color.white));
				year.setBackgroundResource(R.color.colorAccent);
				
				setupChart();
				loadDrinkData();
				refreshChart();
				break;
			case R.id.step_edit:
				StepTargetDialog stepDialog = new StepTargetDialog(this);
				stepDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Reloads the saved target after the dialog closes, so the label shows any
						// new value.
						loadStepTarget();
					}
				});
				stepDialog.show();
			// The step_edit case reaches here without a break; default only breaks.
			default:
				break;
		}
	}
	
	/**
	 * Rebuilds all four maps from the full record and target lists each call. Two records on one
	 * day of 250 and 300 ml give dailyIntake 550 for that day, and both also add into that month's
	 * monthlyIntake.
	 */
	private void loadDrinkData() {
		drinkTargets = DrinkTargetOperate.getInstance().loadDrinkTargets();
		drinkInfos = DrinkInfoOperate.getInstance().loadDrinkInfos();
		dailyIntake.clear();
		monthlyIntake.clear();
		dailyTarget.clear();
		monthlyTarget.clear();
		
		//parse intakes
		if (drinkInfos != null) {
			Calendar calendar = Calendar.getInstance();
			for (DrinkInfo info :
					drinkInfos) {
				calendar.setTimeInMillis(info.getTime());
				String day = StepUtils.DAY_FORMAT.format(calendar.getTime());
				int capacity = info.getCapacity();
				
				if (dailyIntake.containsKey(day)) {
					int dayTotal = dailyIntake.get(day) + capacity;
					dailyIntake.put(day, dayTotal);
				} else {
					dailyIntake.put(day, capacity);
				}
				
				String month = monthFormat.format(calendar.getTime());
				if (monthlyIntake.containsKey(month)) {
					// capacity is reused to hold the month's running total.
					capacity = monthlyIntake.get(month) + capacity;
					monthlyIntake.put(month, capacity);
				} else {
					monthlyIntake.put(month, capacity);
				}
			}
		}
		
		//parse targets
		if (drinkTargets != null) {
			for (DrinkTarget target :
					drinkTargets) {
				// The target date as digits; an 8-digit yyyyMMdd value gives a day key of all
				// eight and a month key of its first six.
				String day = Long.toString(target.getDate());
				
				//for each day, keep the first target found
				if (!dailyTarget.containsKey(day)) {
					dailyTarget.put(day, (int) target.getTarget());
				}
				
				//for each month, sum all of it's daily target
				if (day.length() == 8) {
					String month = day.substring(0, 6);
					if (monthlyTarget.containsKey(month)) {
						int monthTarget = monthlyTarget.get(month) + (int) target.getTarget();
						monthlyTarget.put(month, monthTarget);
						//if there's no targets in this month, add new one
					} else {
						monthlyTarget.put(month, (int) target.getTarget());
					}
				}
			}
		}
	}
	
	/**
	 * Sets the chart up as a static display: zoom, drag, legend, description and right axis are
	 * off. It then sets bar data built for the current rangeDays.
	 */
	private void setupChart() {
		combinedChart.getDescription().setEnabled(false);
		
		combinedChart.setBackgroundColor(Color.TRANSPARENT);
		combinedChart.setDrawGridBackground(false);
		combinedChart.setDoubleTapToZoomEnabled(false);
		
		//Disable zooming
		combinedChart.setScaleEnabled(false);
		combinedChart.setDrawBorders(false);
		combinedChart.setDragEnabled(false);
		//Disable Y-Axis zoom
		combinedChart.setScaleYEnabled(false);
		
		//Set up chart legend
		combinedChart.getLegend().setEnabled(false);
		
		//Remove right Y axis, only left axis is in use
		YAxis rightAxis = combinedChart.getAxisRight();
		rightAxis.setEnabled(false);
		
		YAxis leftAxis = combinedChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setGranularityEnabled(true);
		// The floor is 1, so a bar for 0 ml or 0 percent shows no height.
		leftAxis.setAxisMinimum(1.0f);
		leftAxis.setTextColor(getResources().getColor(R.color.white));
		
		XAxis xAxis = combinedChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(false);
		// The week and year views place bars at 1..N, so the axis runs from 0.5 to N + 0.15. The
		// month view places bars at 0..N-1 and shows a label only every fourth position.
		if (rangeDays == 7 || rangeDays == 12) {
			xAxis.setGranularity(1.0f);
			xAxis.setAxisMinimum(0.5f);
			xAxis.setAxisMaximum(rangeDays + 0.15f);
		} else {
			xAxis.setGranularity(4.0f);
			xAxis.setAxisMinimum(0.5f);
			xAxis.setAxisMaximum(rangeDays);
		}
		
		xAxis.setLabelCount(rangeDays);
		xAxis.setTextColor(getResources().getColor(R.color.white));
		xAxis.setGranularityEnabled(true);
		// Turns an x position into its label from xAxisLabels, or "0" when that position has none.
		xAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				int i = (int) value;
				if (xAxisLabels.containsKey(i)) {
					return xAxisLabels.get(i);
				} else {
					return "0";
				}
			}
		});
		CombinedData data = new CombinedData();
		// createBarData can return null when no bar qualifies, for example percentage mode with no
		// matching targets.
		data.setData(createBarData());
		combinedChart.clear();
		combinedChart.setData(data);
	}
	
	/**
	 * Only acts once the chart holds data. It rebuilds the bars for the current range and mode,
	 * then redraws; the mode buttons and onResume call it.
	 */
	final void refreshChart() {
		CombinedData data = combinedChart.getData();
		if (data != null) {
			data.clearValues();
			data.setData(createBarData());
			
			combinedChart.notifyDataSetChanged();
			combinedChart.invalidate();
		}
	}
	
	/**
	 * Builds one bar per slot for the current range, filling xAxisLabels at the same positions. In
	 * capacity mode every slot gets a bar, even at 0. In percentage mode a slot gets a bar only
	 * when it has a target.
	 */
	private BarData createBarData() {
		ArrayList<BarEntry> entries = new ArrayList<>();
		Calendar now = Calendar.getInstance();
		xAxisLabels.clear();
		if (rangeDays == 7) {
			// Walks back from today with i counting down, so today sits at x = 7 and six days ago
			// at x = 1.
			for (int i = rangeDays; i > 0; --i) {
				String day = StepUtils.DAY_FORMAT.format(now.getTime());
				int drinkCapacity = 0;
				if (dailyIntake.containsKey(day)) {
					drinkCapacity = dailyIntake.get(day);
				}
				if (day.length() == 8) {
					// The last two characters of an 8-character day string become its label.
					String xLabel = day.substring(6);
					xAxisLabels.put(i, xLabel);
				}
				
				if (capacityMode) {
					entries.add(new BarEntry(i, drinkCapacity));
				} else {
					if (dailyTarget.containsKey(day)) {
						// Integer percent: 1500 ml against a 2000 ml target gives 75.
						drinkCapacity = drinkCapacity * 100 / dailyTarget.get(day);
						entries.add(new BarEntry(i, drinkCapacity));
					}
				}
				//move calendar back 1 day
				now.add(Calendar.DAY_OF_YEAR, -1);
			}
		} else if (rangeDays == 12) {
			for (int i = 1; i <= rangeDays; i++) {
				// Month keys are the current year plus a two-digit month: i = 3 gives the year
				// followed by "03", labelled "03".
				String month = yearFormat.format(now.getTime());
				Integer.parseInt(month);
				if (i < 10) {
					month = month + "0" + i;
				} else {
					month = month + i;
				}
				
				int drinkCapacity = 0;
				if (monthlyIntake.containsKey(month)) {
					drinkCapacity = monthlyIntake.get(month);
				}
				if (month.length() == 6) {
					String xLabel = month.substring(4);
					xAxisLabels.put(i, xLabel);
				}
				
				if (capacityMode) {
					entries.add(new BarEntry(i, drinkCapacity));
				} else {
					if (monthlyTarget.containsKey(month)) {
						// Percent of the month's summed daily targets: 45000 ml against 60000
						// gives 75.
						drinkCapacity = drinkCapacity * 100 / monthlyTarget.get(month);
						entries.add(new BarEntry(i, drinkCapacity));
					}
				}
				
			}
		} else {
			// Starts at day 1 of the current month, so x = 0 is the first day and the loop steps
			// forward one day at a time.
			now.set(Calendar.DAY_OF_MONTH, 1);
			for (int i = 0; i < rangeDays; ++i) {
				String day = StepUtils.DAY_FORMAT.format(now.getTime());
				int drinkCapacity = 0;
				if (dailyIntake.containsKey(day)) {
					drinkCapacity = dailyIntake.get(day);
				}
				if (day.length() == 8) {
					String xLabel = day.substring(6);
					xAxisLabels.put(i, xLabel);
				}
				
				if (capacityMode) {
					entries.add(new BarEntry(i, drinkCapacity));
				} else {
					if (dailyTarget.containsKey(day)) {
						drinkCapacity = drinkCapacity * 100 / dailyTarget.get(day);
						entries.add(new BarEntry(i, drinkCapacity));
					}
				}
				//move calendar forward 1 day
				now.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		
		// Returns null when the loop added no bar.
		if (entries.size() > 0) {
			BarDataSet set = new BarDataSet(entries, "");
			set.setDrawValues(false);
			// Every bar uses one colour.
			set.setColors(new int[]{getResources().getColor(R.color.text_main_color)});
			ArrayList<IBarDataSet> dataSets = new ArrayList<>();
			dataSets.add(set);
			BarData data = new BarData(dataSets);
			data.setHighlightEnabled(false);
			data.setBarWidth(barWidth); // set custom bar width
			return data;
		} else {
			return null;
		}
		
	}
	
	/**
	 * Clears the flag and rotates the button from -135 back to 0 through -20.
	 */
	public void closeMenu(View view) {
		menuOpen = false;
		//rotate the button
		ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", -135.0f, -20.0f, 0.0f);
		rotation.setDuration(500);
		rotation.start();
	}
	
	public void openMenu(View view) {
		menuOpen = true;
		// Rotates the button to -135 degrees, overshooting to -155 on the way.
		ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0.0f, -155.0f, -135.0f);
		rotation.setDuration(500);
		rotation.start();
		
		// Inflated with no parent, because the popup window hosts the view.
		@SuppressLint("InflateParams") View contentView = LayoutInflater.from(this).inflate(R.layout.select_popup_layout, null);
		ImageView percentBtn = contentView.findViewById(R.id.select_percent);
		ImageView capacityBtn = contentView.findViewById(R.id.select_capacity);
		
		//Set popup event listeners
		percentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches to percentage bars, updates the caption and closes the popup. Its
				// dismiss listener then rotates the button back, and the chart is rebuilt.
				capacityMode = false;
				chartTip.setText(R.string.percentage_txt_upper);
				if (menuPopup != null && menuPopup.isShowing()) {
					menuPopup.dismiss();
				}
				
				refreshChart();
			}
		});
		
		capacityBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the percent button, but switches back to millilitre bars.
				capacityMode = true;
				chartTip.setText(R.string.capacity_txt_upper);
				if (menuPopup != null && menuPopup.isShowing()) {
					menuPopup.dismiss();
				}
				
				refreshChart();
			}
		});
		
		menuPopup = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable lets a touch outside the popup dismiss it.
		menuPopup.setOutsideTouchable(true);
		menuPopup.setFocusable(true);
		menuPopup.setAnimationStyle(R.style.popup_anim);
		
		int[] buttonPosition = new int[2];
		view.getLocationOnScreen(buttonPosition);
		// The popup sits 20 dp below the button's top edge and 10 dp left of its left edge. At 3x
		// density, a button at (900, 300) gives closeSize 60 and a popup at (870, 360).
		int closeSize = AppUtils.dpToPx(this, 20.0f);
		
		menuPopup.showAtLocation(view, Gravity.NO_GRAVITY, buttonPosition[0] - closeSize / 2, buttonPosition[1] + closeSize);
		// Every dismiss goes through here, and closeMenu only runs while the menu is still marked
		// open.
		menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (menuOpen) {
					closeMenu(pSelect);
				}
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The toolbar's back arrow closes the screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads records and targets so entries added elsewhere appear on return, then refreshes
		// the chart and the step target label.
		loadDrinkData();
		refreshChart();
		loadStepTarget();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @BindView fields and @OnClick handler; code that touches those views must run
		// after this.
		ButterKnife.bind(this);
	}
	
	private Handler handler;
	// flag for Service status
	private boolean serviceBound = false;
	// the bound service, whose step listener is dropped at destroy
	private StepService boundStepService;
	
	/**
	 * On connect, keeps the service so onDestroy can detach from it and shows its current count.
	 * It then installs a listener that posts each new count and its percent of dailyStepTarget:
	 * 4500 steps of 6000 gives 75.
	 */
	ServiceConnection stepServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to StepService.StepBinder to reach the service instance directly.
			final StepService stepService = ((StepService.StepBinder) service).getService();
			boundStepService = stepService;
			handler.post(new Runnable() {
				@Override
				public void run() {
					final int steps = stepService.stepCount;
					stepCurrent.setText(Integer.toString(steps));
				}
			});
			
			stepService.stepListener = new StepListener() {
				@Override
				public void onStepChanged() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							final int steps = stepService.stepCount;
							int progress = steps * 100 / dailyStepTarget;
							stepCurrent.setText(Integer.toString(steps));
							stepProgress.setProgress(progress);
						}
					});
				}
			};
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending posts and detaches the listener so the service stops calling into this
		// activity, then unbinds only if the bind succeeded.
		handler.removeCallbacksAndMessages(null);
		if (boundStepService != null) {
			boundStepService.stepListener = null;
		}
		if (serviceBound) {
			unbindService(stepServiceConnection);
		}
	}
}

/*
 * Shows today's drinking total against the goal as a donut ring, a remaining-amount text and hint,
 * plus a list of today's drink records. It also has a button that asks the host, through a
 * callback, to show the drink page. The host passes the starting total, goal and callback to init;
 * initViews draws the ring from those values and initData loads the records. From onCreateView to
 * onDestroyView the fragment is on the EventBus, where main-page events of type 1 replace the
 * total and goal and reload the list, and settings events of type 1 change only the goal. curDrink
 * and goalDrink always hold the last values drawn, so a goal change keeps the current total.
 */
package drink.water.keep.health.module.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import drink.water.keep.health.R;
import drink.water.keep.health.base.LazyLoadFragment;
import drink.water.keep.health.common.Logger;
import drink.water.keep.health.db.DrinkInfoOperate;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.MainPageUpFragmentEventBus;
import drink.water.keep.health.entity.SettingActivityEvent;
import drink.water.keep.health.module.adapter.DrinkRecordAdapter;
import drink.water.keep.health.module.callback.MessageCallback;
import drink.water.keep.health.view.DonutProgress;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPageDownFragment extends LazyLoadFragment {

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    /**
     * Last total and goal, both in ml, passed to updateProgress; a goal-only update reuses
     * curDrink.
     */
    private int curDrink;
    private int goalDrink;

    @BindView(R.id.ib_show_drink_pager)
    ImageButton ibShowDrinkPager;

    @BindView(R.id.doun_progress)
    DonutProgress dounProgress;

    @BindView(R.id.iv_drink_remain)
    TextView ivDrinkRemain;

    @BindView(R.id.list)
    RecyclerView list;
    private DrinkRecordAdapter adapter;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.iv_hint)
    TextView ivHint;

    private MessageCallback callback;

    /**
     * The host hands in today's total and goal, shown as soon as the view is made, and the callback that its button
     * calls to go back to the drink page.
     */
    public final void init(int curDrink, int goalDrink, MessageCallback callback) {
        this.curDrink = curDrink;
        this.goalDrink = goalDrink;
        this.callback = callback;
    }

    @Override
    public final void initViews() {
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // refreshDrinkList writes into this adapter, so initViews has to run before initData.
        adapter = new DrinkRecordAdapter(getContext());
        list.setAdapter(adapter);

        // If init was never called, both values are 0: NaN rounds to 0, so the ring shows 0 and
        // the remaining text reads 0 ml.
        updateProgress(curDrink, goalDrink);
    }

    @Override
    public final void initData() {
        refreshDrinkList();
    }

    private void refreshDrinkList(){
        // Loads only the records stored under the current date, passed to the store as a string
        // key.
        List<DrinkInfo> list = DrinkInfoOperate.getInstance().loadDrinkInfo(String.valueOf(DrinkInfo.getCurDate()));
        adapter.setData(list);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.mainpagedownfragment_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout comes from super and is bound here before the fragment registers, so event
        // handlers find their views ready.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so events are handled only
        // while the views are bound.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The check keeps unregister from running when registration never happened.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so it may change views directly. Because it
     * takes Object, it gets every posted event and filters them by type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object evBus) {
        if(evBus instanceof MainPageUpFragmentEventBus){
            MainPageUpFragmentEventBus eventBus = (MainPageUpFragmentEventBus)evBus;
            if(eventBus.getEventType() == 1){
                updateProgress(eventBus.getCurDrink(), eventBus.getGoalDrink());
                // A type 1 main-page event also reloads the list, since the new total means
                // records changed.
                refreshDrinkList();
            }
        }

        if(evBus instanceof SettingActivityEvent){
            SettingActivityEvent eventBus = (SettingActivityEvent)evBus;
            if(eventBus.getType() == 1){
                // Only the goal changes here; the stored total is reused so the ring is redrawn
                // against the new goal.
                updateProgress(curDrink, eventBus.getGoalMl());
            }
        }
    }

    private void updateProgress(int cur, int goal) {
        this.curDrink = cur;
        this.goalDrink = goal;

        // Math.round returns an int and the division by 100 is integer division, so the result is
        // a whole percent. Example: 750 of 2000 gives 0.375, times 10000 is 3750, divided by 100
        // is 37.
        float progress = Math.round((float) (cur * 1.0 / goal) * 100 * 100) / 100;
        // Totals over the goal are capped, e.g. 2500 of 2000 gives 125, which becomes 100.
        if (progress >= 100) {
            progress = 100;
        }
        dounProgress.setProgress(progress);

        int toDrink = goal - cur;

        // The check uses the rounded percent, so 1990 of 2000 gives 99 and still shows 10 ml
        // remaining.
        if (progress >= 100) {
            ivDrinkRemain.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            ivHint.setText(getString(R.string.hint_of_reach_target));
        } else {
            ivDrinkRemain.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);

            // The remaining amount is shown as the number followed by the ml unit string.
            ivDrinkRemain.setText(toDrink + getContext().getResources().getString(R.string.ml));
            ivHint.setText(getString(R.string.to_hint_100));
        }

    }

    @OnClick({R.id.ib_show_drink_pager})
    public void onClick() {
        Logger.log(getClass().getSimpleName(), "click to show drink pager");
        // Without a callback from init, a click is only logged.
        if (callback == null) {
            Logger.log(getClass().getSimpleName(), "can not show drink page , event == null");
        } else {
            // The host tells the request apart by the "show_drink_pager" key; the second argument
            // is empty.
            callback.onMessage("show_drink_pager", "");
        }

    }
}

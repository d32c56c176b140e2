/*
 * Shows a screen with one button that posts an EmptyHolder on the default EventBus and closes the
 * screen; the toolbar back icon closes it without posting anything. launch starts it with a plain
 * intent carrying no extras.
 */
package drink.water.keep.health.module.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.model.EmptyHolder;

import org.greenrobot.eventbus.EventBus;

public class StrategyActivity extends BaseActivity{

    @BindView(R.id.make_money_button)
    Button makeMoneyButton;

    public static void launch(Context context){
        Intent intent = new Intent(context, StrategyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public final void initViews() {

        toolbar.setTitle(getString(R.string.earn_money_tip));
        toolbar.setTitleTextColor(getResources().getColor(R.color.title_black));
        toolbar.setNavigationIcon(R.mipmap.ic_back);
    }

    @Override
    public final void initBeforeLayout() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The back icon arrives as android.R.id.home; other items are passed to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_strategy_layout;
    }


    @OnClick(R.id.make_money_button)
    public void onViewClicked(View view) {
        // The event is posted before finish. EmptyHolder carries no data, so subscribers react
        // only to its arrival.
        if (view.getId() == R.id.make_money_button) {//发送消息，关闭当前Activity
            EventBus.getDefault().post(new EmptyHolder());
            finish();
        }
    }

}

/*
 * Shows one randomly chosen drink-water tip under a toolbar that has a back arrow. BaseActivity
 * supplies the lifecycle hooks this class fills in. onCreate binds the annotated views after the
 * superclass call. initListeners reads the tip array and writes into tvTipsContent, so it needs
 * that binding to be in place.
 */
package drink.water.keep.health.module.activitys;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;

import java.util.Random;

public class TipsActivity extends BaseActivity {
    @BindView(R.id.tv_tips_content)
    TextView tvTipsContent;

    @BindView(R.id.native_ad_position)
    FrameLayout nativeAdPosition;

    /**
     * Filled from the drink_water_tips string array each time initListeners runs.
     */
    private String[] tips;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns tvTipsContent and nativeAdPosition from the activity's views, so it needs the
        // layout to be present.
        ButterKnife.bind(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_tips;
    }

    @Override
    public final void initViews() {
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setNavigationIcon(R.mipmap.ic_back);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The home id is the navigation arrow set in initViews; finishing here closes the
            // screen, and returning true consumes the event.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {
        tips = getResources().getStringArray(R.array.drink_water_tips);

        // show one tip picked at random
        Random random = new Random();
        // nextInt(length) returns 0 to length-1; with 10 tips the index is 0 through 9. An empty
        // array makes nextInt throw IllegalArgumentException.
        int index = random.nextInt(tips.length);
        tvTipsContent.setText(tips[index]);
    }

    @Override
    public final void initBeforeLayout() {

    }
}

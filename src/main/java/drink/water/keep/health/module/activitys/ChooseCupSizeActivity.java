/*
 * Picker screen: start passes the current size as an extra, initViews builds one row per CupHelper
 * size and marks the matching one, and a tap stores the size, posts it and closes the screen.
 */
package drink.water.keep.health.module.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.common.AppUtils;
import drink.water.keep.health.entity.ChooseCupSizeAdapterEventBus;
import drink.water.keep.health.entity.CupHelper;

/**
 * Lists the cup sizes with the current one marked; choosing one saves it as "CUP_SIZE", posts it and closes.
 */
public class ChooseCupSizeActivity extends BaseActivity {

    /**
     * Puts cupSize under "cup_size" so initViews can mark that row.
     */
    public static void start(Context context, int cupSize) {
        Intent intent = new Intent(context, ChooseCupSizeActivity.class);
        intent.putExtra("cup_size", cupSize);
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_choose_cup_size;
    }

    @Override
    public final void initViews() {
        // BaseActivity sets toolbar only when the layout has one, so this layout must include it.
        toolbar.setTitle(R.string.choose_cup_size);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // Without the extra, the 100 ml row is marked; a size not in the list, such as 120, marks
        // no row.
        int current = getIntent().getIntExtra("cup_size", CupHelper.getInstance().getDefaultCupSize());
        LinearLayout sizes = findViewById(R.id.cup_sizes);
        for (final int size : CupHelper.CUP_SIZES) {
            // Inflated with the container as parent for its layout params but not attached; it is
            // added at the end of the loop.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_cup_size, sizes, false);
            row.setText(size + " ml");
            row.setActivated(size == current);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size is stored before posting, so anyone reading CUP_SIZE after the
                    // event sees the new value.
                    AppUtils.saveInt(ChooseCupSizeActivity.this, "CUP_SIZE", size);
                    EventBus.getDefault().post(new ChooseCupSizeAdapterEventBus(0, size));
                    finish();
                }
            });
            sizes.addView(row);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon arrives as android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

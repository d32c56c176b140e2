/*
 * Shows the stretch screen with an upper-cased title, a back icon and an options menu inflated
 * from toolbar_menu. The back icon finishes the screen, and the setting_menu item opens
 * StretchReminderActivity.
 */
package drink.water.keep.health.module.activitys;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;

public class StretchActivity extends BaseActivity{


    @Override
    public final void initViews() {
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // toUpperCase without arguments uses the device's default locale.
        toolbar.setTitle(getString(R.string.stretch).toUpperCase());
    }

    @Override
    public final void initBeforeLayout() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_stretch;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                finish();
                break;
            case R.id.setting_menu: {
                startActivity(new Intent(StretchActivity.this, StretchReminderActivity.class));
                break;
            }
            default:
                break;
        }


        // Every selection, including ones already handled above, still reaches the superclass, and
        // its return value is what the framework receives.
        return super.onOptionsItemSelected(item);
    }
}

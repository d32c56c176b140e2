/*
 * Shows a drink-water alarm screen with three tappable views. Each tap logs an analytics event
 * naming the choice, may open another screen, and then closes this one. The back button is
 * ignored, so the screen only leaves through one of those taps.
 */
package drink.water.keep.health.module.drinkwater;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.analytics.EventReporter;

import drink.water.keep.health.R;
import drink.water.keep.health.module.activitys.MoreSettingActivity;
import drink.water.keep.health.module.activitys.SplashActivity;

public class DrinkAlarmActivity extends Activity implements View.OnClickListener {

    TextView drinkTipView;
    ImageView closeView;
    ImageView menuView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.dw_alarm_layout);

        drinkTipView = findViewById(R.id.drink_water_tv);
        drinkTipView.setOnClickListener(this);

        closeView = findViewById(R.id.dw_close);
        closeView.setOnClickListener(this);

        menuView = findViewById(R.id.dw_menu);
        menuView.setOnClickListener(this);

        // Logs the alarm being shown, with an empty label, once per creation of the activity.
        EventReporter.logEvent(this, "drink_water_alarm", "");
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views, so the branch is picked by view id.
        int vid = v.getId();
        if (vid == R.id.drink_water_tv) {
            EventReporter.logEvent(this, "drink_water_alarm_switch", "drink");
            // finish() after starting the next screen keeps the alarm out of the back stack.
            SplashActivity.start(this);
            finish();
        } else if (vid == R.id.dw_close) {
            EventReporter.logEvent(this, "drink_water_alarm_switch", "close");
            finish();
        } else if (vid == R.id.dw_menu) {
            // The menu branch starts the settings screen before logging and closing.
            Intent intent = new Intent(this, MoreSettingActivity.class);
            startActivity(intent);
            EventReporter.logEvent(this, "drink_water_alarm_switch", "menu");
            finish();
        }
    }

    /**
     * The empty override swallows the back button.
     */
    @Override
    public void onBackPressed() {
        //不执行任何操作
    }
}

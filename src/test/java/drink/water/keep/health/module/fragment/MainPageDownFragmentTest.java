package drink.water.keep.health.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import drink.water.keep.health.R;
import drink.water.keep.health.db.DrinkInfoOperate;
import drink.water.keep.health.entity.DrinkInfo;
import drink.water.keep.health.entity.MainPageUpFragmentEventBus;
import drink.water.keep.health.entity.SettingActivityEvent;
import drink.water.keep.health.view.DonutProgress;

@RunWith(RobolectricTestRunner.class)
public class MainPageDownFragmentTest {

    @Test
    public void followsTheUpperPagesDrinksAndTheGoal() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainPageDownFragment fragment = new MainPageDownFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        DrinkInfo info = new DrinkInfo();
        info.setCapacity(500);
        info.setDate(DrinkInfo.getCurDate());
        info.setTime(System.currentTimeMillis());
        DrinkInfoOperate.getInstance().saveDrinkInfo(info);
        EventBus.getDefault().post(new MainPageUpFragmentEventBus(1, 500, 2000));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(25f, ((DonutProgress) fragment.getView().findViewById(R.id.doun_progress)).getProgress(), 0f);
        assertEquals("1500ml", ((TextView) fragment.getView().findViewById(R.id.iv_drink_remain)).getText().toString());
        assertEquals(1, ((RecyclerView) fragment.getView().findViewById(R.id.list)).getAdapter().getItemCount());

        SettingActivityEvent goal = new SettingActivityEvent();
        goal.setType(1);
        goal.setGoalMl(500);
        EventBus.getDefault().post(goal);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragment.getString(R.string.hint_of_reach_target),
                ((TextView) fragment.getView().findViewById(R.id.iv_hint)).getText().toString());
    }
}

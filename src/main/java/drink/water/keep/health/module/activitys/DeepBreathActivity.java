/*
 * Breathing screen whose text flips on a Runnable that reposts itself. onResume starts the music
 * and the loop and onPause stops both, so nothing runs while the screen is hidden.
 */
package drink.water.keep.health.module.activitys;

import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import drink.water.keep.health.R;
import drink.water.keep.health.base.BaseActivity;
import drink.water.keep.health.common.BgmPlayer;

/**
 * The breathing exercise: "breathe in" and "breathe out" take turns every four seconds over the background music.
 */
public class DeepBreathActivity extends BaseActivity {
    private final Handler handler = new Handler();
    private BgmPlayer bgmPlayer;
    private TextView breath;
    /**
     * Starts false, so the first run shows breathe in.
     */
    private boolean breatheIn;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            breatheIn = !breatheIn;
            breath.setText(breatheIn ? R.string.breathe_in : R.string.breathe_out);
            // Reposts itself on the same handler, giving one flip every 4000 ms until it is
            // removed.
            handler.postDelayed(this, 4000);
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_deep_breath;
    }

    @Override
    public final void initViews() {
        toolbar.setTitle(R.string.deep_breath);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        breath = findViewById(R.id.tv_breath);
        bgmPlayer = new BgmPlayer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bgmPlayer.start();
        // Called directly so the text flips at once; each resume flips again, so after a pause the
        // phase is the opposite of the one shown before.
        turn.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bgmPlayer.pause();
        // Without this the loop keeps posting while paused, and the next resume would start a
        // second loop.
        handler.removeCallbacks(turn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Drives a WaveView through two ObjectAnimators played together: an endless linear shift of the
 * wave and a one-second move of the water level. setWaterLevel must be called before start,
 * because start reads the stored levels when it builds the level animator.
 */
package drink.water.keep.health.utils.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/**
 * Rolls the wave without end and raises the water from one level to another.
 */
public final class WaveController {
    private final WaveView waveView;
    private final AnimatorSet animatorSet = new AnimatorSet();
    private float fromLevel;
    private float toLevel;

    public WaveController(WaveView waveView) {
        this.waveView = waveView;
    }

    public void setWaterLevel(float fromLevel, float toLevel) {
        this.fromLevel = fromLevel;
        this.toLevel = toLevel;
    }

    public void start() {
        waveView.setShowWave(true);
        // The shift runs from 0 to 1 once a second and repeats forever, so the wave scrolls
        // steadily for as long as the set runs.
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        ObjectAnimator level = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", fromLevel, toLevel);
        level.setDuration(1000);
        animatorSet.playTogether(shift, level);
        animatorSet.start();
    }
}

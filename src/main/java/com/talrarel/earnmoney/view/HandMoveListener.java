/*
 * Moves a view along a measured path while a ValueAnimator runs. It treats each animated value as
 * a distance along that path and places the view's top-left corner at the point found there.
 */
package com.talrarel.earnmoney.view;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.view.View;

public final class HandMoveListener implements ValueAnimator.AnimatorUpdateListener {
    final CoinFlyConfig config;
    final PathMeasure measure;
    final View view;

    public HandMoveListener(CoinFlyConfig config, PathMeasure measure, View view) {
        this.config = config;
        this.measure = measure;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type makes this cast throw.
        float value = (float) animation.getAnimatedValue();
        // Only the position is needed, so the tangent array is null; the point lands in the
        // config's shared scratch array.
        measure.getPosTan(value, config.tempPosition, null);
        view.setX(config.tempPosition[0]);
        view.setY(config.tempPosition[1]);
    }
}

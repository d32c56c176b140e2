/*
 * Image view that sets its elevation in the constructor to 8dp, converted to pixels by the screen
 * density; for example, 24 px at density 3.
 */
package drink.water.keep.health.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The cup on the home page, raised above the page by its elevation.
 */
public class ShadowImageView extends AppCompatImageView {

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.support.v4.view.ViewCompat.setElevation(this, 8 * context.getResources().getDisplayMetrics().density);
    }
}

/*
 * A base screen that fixes one onCreate order for all subclasses, so each overrides only the hooks
 * it needs. Every hook is empty by default, and getLayoutId is the only required method.
 */
package drink.water.keep.health.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import drink.water.keep.health.R;

/**
 * Sets the layout from getLayoutId, binds its views, makes the layout's toolbar (if it has one) the action bar, then
 * runs the hooks; the title a hook sets on the toolbar stays. Subclasses use one of two hook sets: initBeforeLayout,
 * initViews, initData, initListeners; or initParams, initToolbar, initView, initData. The first hook of each set runs before the layout is set.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null when the layout has no view with the id toolbar; subclasses that call it directly need
     * such a view.
     */
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two run before setContentView, so no layout exists yet and they must not look up
        // views.
        initBeforeLayout();
        initParams();
        setContentView(getLayoutId());
        // Binding right after the layout is set makes the ButterKnife fields usable in every later
        // hook.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        initToolbar();
        initViews();
        initView();
        initData();
        initListeners();
        if (toolbar != null) {
            // the action bar shows the activity's title: make it the one the screen set on its toolbar
            setTitle(toolbar.getTitle());
        }
    }

    public abstract int getLayoutId();

    public void initBeforeLayout() {
    }

    public void initParams() {
    }

    public void initToolbar() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListeners() {
    }
}

/*
 * Base for activities that runs a fixed setup sequence in onCreate. It injects background support,
 * applies an optional transparent status bar, then calls the subclass hooks readIntentExtras and
 * getLayoutId around layout inflation, binds views with ButterKnife, and finally calls setupViews
 * and initData. The lifecycle callbacks keep a stopped flag current, and onDestroy releases the
 * bindings made in onCreate.
 */
package com.talrarel.earnmoney.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.noober.background.BackgroundLibrary;

/**
 * Activity with common code.
 */
public abstract class AbstractActivity extends AppCompatActivity {

  private boolean isLargeScreen = true;
  private boolean isStopped = false;

  Unbinder unbinder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // add custom background support to activity.
    BackgroundLibrary.inject(this);

    super.onCreate(savedInstanceState);
    // The transparent status bar is opt-in through useTransparentStatusBar and only applied on API
    // 21+, where setStatusBarColor exists; the layout flags let content extend under the status
    // bar.
    if (useTransparentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

      getWindow().getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      getWindow().setStatusBarColor(0x00000000);
    }

    // Extras are read before the layout is set, so getLayoutId and the later hooks can already use
    // them.
    readIntentExtras();
    int layoutId = getLayoutId();
    setContentView(layoutId);
    // Binding has to follow setContentView because views are looked up in the inflated layout; the
    // returned Unbinder is released in onDestroy.
    unbinder = ButterKnife.bind(this);
    try {
      Display display = getWindowManager().getDefaultDisplay();
      // A display width above 320 pixels counts as large; if this throws, the error is only
      // printed and the default of true stays.
      isLargeScreen = display.getWidth() > 320;
      isStopped = false;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // setupViews and initData run after binding, so fields annotated with BindView are already
    // filled.
    setupViews();
    initData();
  }

  @Override public void onResume() {
    super.onResume();
    isStopped = false;
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // On API 11+ the activity counts as stopped once its instance state has been saved.
      isStopped = true;
    }
  }

  @Override public void onStart() {
    super.onStart();
    isStopped = false;
  }

  @Override public void onStop() {
    super.onStop();
    isStopped = true;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  public abstract void readIntentExtras();

  public abstract int getLayoutId();

  public abstract void setupViews();

  public abstract void initData();

  protected boolean useTransparentStatusBar() {
    return false;
  }
}

/*
 * ButterKnife binding for InteractAdActivity. The constructor looks up the container and title
 * views and wires the back and home image views to the nav methods through debouncing click
 * listeners. unbind undoes all of this.
 */
package com.talrarel.earnmoney.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarel.earnmoney.R;

public class InteractAdActivity_ViewBinding implements Unbinder {
  private InteractAdActivity target;
  private View backView;
  private View homeView;

  public InteractAdActivity_ViewBinding(InteractAdActivity target, View source) {
    this.target = target;

    target.interactContainer = Utils.findRequiredViewAsType(source, R.id.interact_container, "field 'interactContainer'", RelativeLayout.class);
    target.navTitleView = Utils.findRequiredViewAsType(source, R.id.interact_nav_title_tv, "field 'navTitleView'", TextView.class);

    // The clicked views are kept in fields so unbind can later detach their listeners.
    View view = Utils.findRequiredView(source, R.id.interact_nav_back_iv, "method 'onNavBackAction'");
    this.backView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // trigger two back actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View clicked) {
        target.onNavBackAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.interact_nav_home_iv, "method 'onNavHomeAction'");
    this.homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View clicked) {
        target.onNavHomeAction();
      }
    });
  }

  @Override public final void unbind() {
    InteractAdActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.interactContainer = null;
    target.navTitleView = null;
    // Removing the listeners stops the views from holding references back to the activity.
    backView.setOnClickListener(null);
    this.backView = null;
    homeView.setOnClickListener(null);
    this.homeView = null;
  }
}

/*
 * Connects a TimerActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's fields. It also wires the continue, exit and home views to the
 * activity's onViewClicked through debouncing listeners. Those three views are kept here so unbind
 * can detach their listeners after clearing every field the constructor set. unbind may run once
 * per binding; a second call throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.HorizontalProgressView;

public class TimerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated call is detected.
   */
  public TimerActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same applies to viewExit and
   * viewContinue.
   */
  public View viewHome;

  public View viewExit;

  public View viewContinue;

  @UiThread
  public TimerActivity_ViewBinding(final TimerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up untyped first so the same reference can
    // both fill the field and receive the listener.
    View view;
    // Fails if the id is absent or the view has a different type, and the quoted text names the
    // field in the error.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", HorizontalProgressView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
    target.iv_move = Utils.findRequiredViewAsType(source, R.id.iv_move, "field 'iv_move'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.cl_sleep = Utils.findRequiredViewAsType(source, R.id.cl_sleep, "field 'cl_sleep'", ConstraintLayout.class);
    target.tv_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tv_sleep_time'", TextView.class);
    target.cl_finish = Utils.findRequiredViewAsType(source, R.id.cl_finish, "field 'cl_finish'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'onViewClicked'");
    target.tv_continue = Utils.castView(view, R.id.tv_continue, "field 'tv_continue'", TextView.class);
    viewContinue = view;
    // Forwards the tap to onViewClicked, which chooses its action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onViewClicked'");
    target.tv_exit = Utils.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tv_home' and method 'onViewClicked'");
    target.tv_home = Utils.castView(view, R.id.tv_home, "field 'tv_home'", TextView.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.cl_countdown = Utils.findRequiredViewAsType(source, R.id.cl_countdown, "field 'cl_countdown'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks the binding as released, so a later call hits the
    // check above.
    this.target = null;

    target.iv_screen = null;
    target.progress_view = null;
    target.tv_progress = null;
    target.iv_card = null;
    target.iv_move = null;
    target.tv_num = null;
    target.cl_sleep = null;
    target.tv_sleep_time = null;
    target.cl_finish = null;
    target.tv_continue = null;
    target.tv_exit = null;
    target.tv_home = null;
    target.tv_countdown = null;
    target.cl_countdown = null;

    // Removing the listeners stops taps from reaching the activity after its fields are cleared.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}

/*
 * Wires a SignInDialog's views from an inflated layout. The constructor looks up each required
 * view by id into the dialog's fields and attaches debounced click listeners that forward to
 * onSignIn and onClose. unbind reverses this: it nulls the fields, removes both listeners and
 * drops the target, so it can succeed only once and a second call throws IllegalStateException.
 */
package com.velvabex.zww.biz.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zego.wawaji.R;

public class SignInDialog_ViewBinding<T extends SignInDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the sign-in button's listener; view2131230778 holds the close button
   * for the same reason.
   */
  private View view2131230780;

  private View view2131230778;

  @UiThread
  public SignInDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given type;
    // the quoted text names the field in that error.
    target.mSignInDayCount = Utils.findRequiredViewAsType(source, R.id.signInCount, "field 'mSignInDayCount'", TextView.class);
    target.mDay1 = Utils.findRequiredViewAsType(source, R.id.day_1, "field 'mDay1'", SimpleDraweeView.class);
    target.mDay2 = Utils.findRequiredViewAsType(source, R.id.day_2, "field 'mDay2'", SimpleDraweeView.class);
    target.mDay3 = Utils.findRequiredViewAsType(source, R.id.day_3, "field 'mDay3'", SimpleDraweeView.class);
    target.mDay4 = Utils.findRequiredViewAsType(source, R.id.day_4, "field 'mDay4'", SimpleDraweeView.class);
    target.mDay5 = Utils.findRequiredViewAsType(source, R.id.day_5, "field 'mDay5'", SimpleDraweeView.class);
    target.mDay6 = Utils.findRequiredViewAsType(source, R.id.day_6, "field 'mDay6'", SimpleDraweeView.class);
    target.mDay7 = Utils.findRequiredViewAsType(source, R.id.day_7, "field 'mDay7'", SimpleDraweeView.class);
    target.mJoin1 = Utils.findRequiredViewAsType(source, R.id.join_1, "field 'mJoin1'", ImageView.class);
    target.mJoin2 = Utils.findRequiredViewAsType(source, R.id.join_2, "field 'mJoin2'", ImageView.class);
    target.mJoin3 = Utils.findRequiredViewAsType(source, R.id.join_3, "field 'mJoin3'", ImageView.class);
    target.mJoin4 = Utils.findRequiredViewAsType(source, R.id.join_4, "field 'mJoin4'", ImageView.class);
    target.mJoin5 = Utils.findRequiredViewAsType(source, R.id.join_5, "field 'mJoin5'", ImageView.class);
    target.mJoin6 = Utils.findRequiredViewAsType(source, R.id.join_6, "field 'mJoin6'", ImageView.class);
    // The button is not stored on the dialog; it is held here only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onSignIn'");
    view2131230780 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the next main-thread pass, so a fast double tap calls onSignIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSignInDayCount = null;
    target.mDay1 = null;
    target.mDay2 = null;
    target.mDay3 = null;
    target.mDay4 = null;
    target.mDay5 = null;
    target.mDay6 = null;
    target.mDay7 = null;
    target.mJoin1 = null;
    target.mJoin2 = null;
    target.mJoin3 = null;
    target.mJoin4 = null;
    target.mJoin5 = null;
    target.mJoin6 = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call back
    // into the dialog.
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;

    this.target = null;
  }
}

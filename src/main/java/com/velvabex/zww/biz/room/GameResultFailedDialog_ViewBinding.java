/*
 * Finds the play-again and cancel views in source, stores the play-again view as a TextView in
 * againBtn, and sends clicks on the two views to onAgain and onCancel through debouncing
 * listeners. Both views are kept here so unbind() can detach their listeners, then null the field
 * and the target; a second unbind throws.
 */
package com.velvabex.zww.biz.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

/**
 * Binds the play-again button to its field and onAgain, and the cancel view to onCancel.
 */
public class GameResultFailedDialog_ViewBinding<T extends GameResultFailedDialog> implements Unbinder {
  protected T target;

  private View againBtnView;

  private View view2131230787;

  @UiThread
  public GameResultFailedDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.again_btn, "field 'againBtn' and method 'onAgain'");
    target.againBtn = Utils.castView(view, R.id.again_btn, "field 'againBtn'", TextView.class);
    againBtnView = view;
    // Rapid repeat taps are debounced, so a double tap calls onAgain only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancel'");
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.againBtn = null;

    // Both listeners reference target, so they are removed before target is dropped.
    againBtnView.setOnClickListener(null);
    againBtnView = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;

    this.target = null;
  }
}

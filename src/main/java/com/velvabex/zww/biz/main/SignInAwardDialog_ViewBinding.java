/*
 * Binds SignInAwardDialog's award image field and sends debounced clicks on the confirm button to
 * onConfirm. unbind clears that field and the listener, and it throws if called a second time.
 */
package com.velvabex.zww.biz.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zego.wawaji.R;

public class SignInAwardDialog_ViewBinding<T extends SignInAwardDialog> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public SignInAwardDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.awardItem = Utils.findRequiredViewAsType(source, R.id.award, "field 'awardItem'", SimpleDraweeView.class);
    View view;
    // The confirm button has no field of its own; it is kept here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.awardItem = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}

/*
 * Finds the confirm and cancel views in source, stores the confirm view as a TextView in
 * confirmBtn, and sends clicks on the two views to confirmClick and onCancel through debouncing
 * listeners. Both views are kept in this binding's fields so unbind() can detach their listeners
 * before nulling the field and the target; unbind may run only once.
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
 * Binds the confirm button to its field and confirmClick, and the cancel view to onCancel.
 */
public class GamePlayConfirmDialog_ViewBinding<T extends GamePlayConfirmDialog> implements Unbinder {
  protected T target;

  private View confirmBtnView;

  private View view2131230787;

  @UiThread
  public GamePlayConfirmDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'confirmClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    confirmBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls confirmClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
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

    target.confirmBtn = null;

    // The listeners hold target, so they are detached from the views along with the field.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;

    this.target = null;
  }
}

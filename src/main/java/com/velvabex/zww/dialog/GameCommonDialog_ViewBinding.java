/*
 * ButterKnife binding for GameCommonDialog. The constructor finds the dialog's views inside the
 * source view and assigns the three view fields. It also wires the cancel, sure and background
 * views to their click methods through debounced listeners. unbind clears those fields and
 * listeners, and it can succeed only once.
 */
package com.velvabex.zww.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class GameCommonDialog_ViewBinding<T extends GameCommonDialog> implements Unbinder {
  protected T target;

  /**
   * Each of the three view fields holds a clicked view so that unbind can remove its listener.
   */
  private View view2131230783;

  private View view2131231072;

  private View view2131230840;

  @UiThread
  public GameCommonDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the layout, and the quoted text
    // names the field or method in that error.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancelClick'");
    target.cancel = view;
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    target.placeHolder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder'");
    // The sure view has a click method but no field on the dialog, so it is kept here only for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.sure, "method 'confirmClick'");
    view2131231072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_bg, "method 'bgClick'");
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bgClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this guard makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.cancel = null;
    target.placeHolder = null;

    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131231072.setOnClickListener(null);
    view2131231072 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;

    this.target = null;
  }
}

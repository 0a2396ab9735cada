/*
 * Connects PointRechangeActivity's two text fields and its change button to views in the source
 * view, sends debounced clicks to change, and undoes all of this in unbind. Each lookup is by
 * required id, so a layout missing one of these views fails at bind time.
 */
package com.velvabex.zww.biz.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class PointRechangeActivity_ViewBinding<T extends PointRechangeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listener from the change view.
   */
  private View view2131230793;

  @UiThread
  public PointRechangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCoinCountView = Utils.findRequiredViewAsType(source, R.id.input_count, "field 'mCoinCountView'", TextView.class);
    target.mPointView = Utils.findRequiredViewAsType(source, R.id.point, "field 'mPointView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change, "method 'change'");
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the target reference is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoinCountView = null;
    target.mPointView = null;

    view2131230793.setOnClickListener(null);
    view2131230793 = null;

    this.target = null;
  }
}

/*
 * Connects RechargeActivity's seven view fields and two click handlers to views in the source
 * view, and clears them in unbind. Each view is looked up by required id, so a layout missing any
 * of them fails during construction rather than later in the activity. The weixin_pay view sends
 * debounced clicks to weixinPay and the bill view sends them to clickBill. Both views are kept in
 * fields so that unbind can remove those listeners.
 */
package com.velvabex.zww.biz.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the weixin_pay view so that unbind can remove its listener.
   */
  private View view2131231114;

  /**
   * Holds the bill view so that unbind can remove its listener.
   */
  private View view2131230770;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for both click targets; each view is copied into its own field before
    // the next lookup overwrites the local.
    View view;
    target.mPage = Utils.findRequiredViewAsType(source, R.id.recharge_page, "field 'mPage'", LinearLayout.class);
    target.mLeftView = Utils.findRequiredViewAsType(source, R.id.left_money, "field 'mLeftView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.input_count, "field 'mInputView'", EditText.class);
    target.mShowView = Utils.findRequiredViewAsType(source, R.id.show_count, "field 'mShowView'", TextView.class);
    target.mOtherLayout = Utils.findRequiredView(source, R.id.other_layout, "field 'mOtherLayout'");
    target.mOtherTextView = Utils.findRequiredViewAsType(source, R.id.other_text, "field 'mOtherTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weixin_pay, "method 'weixinPay'");
    view2131231114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.bill, "method 'clickBill'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBill();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPage = null;
    target.mLeftView = null;
    target.mRecyclerView = null;
    target.mInputView = null;
    target.mShowView = null;
    target.mOtherLayout = null;
    target.mOtherTextView = null;

    // Listeners are removed before the fields are cleared, because these fields are the only
    // references kept to those views.
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;

    this.target = null;
  }
}

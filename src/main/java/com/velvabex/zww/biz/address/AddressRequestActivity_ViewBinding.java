/*
 * Wires an AddressRequestActivity's views and click handlers from a layout root, and can undo that
 * wiring later. The constructor looks up each required view by id and stores it on a field of the
 * target. It attaches listeners to the save and choose views that call target.save() and
 * target.selectAddress(). Those two clickable views are kept in fields so unbind() can detach
 * their listeners. unbind() may run only once per binding, and it nulls every target field.
 */
package com.velvabex.zww.biz.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class AddressRequestActivity_ViewBinding<T extends AddressRequestActivity> implements Unbinder {
  protected T target;

  private View view2131231014;

  private View view2131230801;

  @UiThread
  public AddressRequestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type. A
    // layout that drops one of these ids therefore fails in this constructor rather than leaving a
    // null field.
    target.mDetailText = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mDetailText'", TextView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'mNameText'", TextView.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'mPhoneText'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mCheckAllView = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mCheckAllView'", CheckBox.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", TextView.class);
    target.mCostView = Utils.findRequiredViewAsType(source, R.id.cost, "field 'mCostView'", TextView.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom, "field 'mBottomView'");
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    view2131231014 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not call save() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose, "method 'selectAddress'");
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so a double release is reported
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDetailText = null;
    target.mNameText = null;
    target.mPhoneText = null;
    target.mListView = null;
    target.mCheckAllView = null;
    target.mCountView = null;
    target.mCostView = null;
    target.mBottomView = null;

    // The listeners capture target, so they are detached before the view references are dropped.
    // Otherwise the views would keep the activity reachable.
    view2131231014.setOnClickListener(null);
    view2131231014 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;

    this.target = null;
  }
}

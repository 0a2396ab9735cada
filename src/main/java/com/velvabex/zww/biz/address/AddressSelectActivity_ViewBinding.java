/*
 * Gives AddressSelectActivity its list view and its add handler through Butterknife. The
 * constructor writes straight into the activity's package-visible field and keeps the clicked
 * view, so unbind can detach the listener and drop the activity reference.
 */
package com.velvabex.zww.biz.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

/**
 * Binds the address list and sends clicks on address_manager to clickAdd; unbind undoes it.
 */
public class AddressSelectActivity_ViewBinding<T extends AddressSelectActivity> implements Unbinder {
  protected T target;

  private View addressManagerView;

  @UiThread
  public AddressSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout has no R.id.listview or that view is not a
    // ListView, and names the field in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.address_manager, "method 'clickAdd'");
    addressManagerView = view;
    // DebouncingOnClickListener drops a tap that follows another too quickly, so a double tap does
    // not call clickAdd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    addressManagerView.setOnClickListener(null);
    addressManagerView = null;

    this.target = null;
  }
}

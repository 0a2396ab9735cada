/*
 * Looks up the list and balance views in source and stores them in BillActivity's fields; unbind()
 * nulls those fields and the target, so a second unbind throws IllegalStateException.
 */
package com.velvabex.zww.biz.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

/**
 * Binds the bill list and the balance label.
 */
public class BillActivity_ViewBinding<T extends BillActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    // A missing R.id.balance view, or one that is not a TextView, fails here when the binding is
    // built rather than later on use.
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mBalance = null;

    this.target = null;
  }
}

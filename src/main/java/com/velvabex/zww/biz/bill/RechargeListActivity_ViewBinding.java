/*
 * Looks up the recharge list in source and stores it in RechargeListActivity's mListView; unbind()
 * nulls that field and the target, so calling unbind twice throws IllegalStateException.
 */
package com.velvabex.zww.biz.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

/**
 * Binds the recharge history list.
 */
public class RechargeListActivity_ViewBinding<T extends RechargeListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity no longer holds the list view.
    target.mListView = null;

    this.target = null;
  }
}

/*
 * Fills an AreaHolder's name text and container view from its item layout, and clears them again
 * later. The constructor throws if either id is missing or the name view is not a TextView.
 * unbind() nulls both fields and throws if it is called a second time.
 */
package com.velvabex.zww.biz.address.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class AreaAdapter$AreaHolder_ViewBinding<T extends AreaAdapter.AreaHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AreaAdapter$AreaHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtAreaName = Utils.findRequiredViewAsType(source, R.id.txt_area_name, "field 'txtAreaName'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.rl_container, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtAreaName = null;
    target.container = null;

    this.target = null;
  }
}

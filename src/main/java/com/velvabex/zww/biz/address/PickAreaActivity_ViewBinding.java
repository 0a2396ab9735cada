/*
 * Wires PickAreaActivity's RecyclerView field and its back handler once the layout exists. It
 * keeps the back view so unbind can remove that listener and release the activity.
 */
package com.velvabex.zww.biz.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

/**
 * Binds the area list and sends clicks on txt_back to back; unbind undoes it.
 */
public class PickAreaActivity_ViewBinding<T extends PickAreaActivity> implements Unbinder {
  protected T target;

  private View txtBackView;

  @UiThread
  public PickAreaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no rv_area or that view is not a RecyclerView, and names the field
    // in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'back'");
    txtBackView = view;
    // Debounced, so quick repeated taps on txt_back call back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the field, the listener and target releases the activity; calling unbind again hits
    // the null check and throws.
    target.mRecyclerView = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;

    this.target = null;
  }
}

/*
 * Finds the VerticalViewPager with id view_pager in source and stores it in RoomActivity's
 * mViewPager, throwing at bind time if it is missing or of another type; unbind() clears the field
 * and the target, so a second unbind throws IllegalStateException.
 */
package com.velvabex.zww.biz.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvabex.zww.widget.VerticalViewPager;
import com.zego.wawaji.R;

/**
 * Binds the vertical pager that holds the play page and the room detail page.
 */
public class RoomActivity_ViewBinding<T extends RoomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}

/*
 * Binds the detail fragment's reward RecyclerView and description LinearLayout by id from the
 * inflated layout, and clears both fields on unbind. The constructor fails if either id is missing
 * or has another view type. After nulling the fields, unbind drops its target, so a second call
 * throws IllegalStateException.
 */
package com.velvabex.zww.biz.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class RoomDetailFragment_ViewBinding<T extends RoomDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RoomDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRewardRecyclerView = Utils.findRequiredViewAsType(source, R.id.reward_recycler_view, "field 'mRewardRecyclerView'", RecyclerView.class);
    target.mRoomDescView = Utils.findRequiredViewAsType(source, R.id.ll_room_desc, "field 'mRoomDescView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRewardRecyclerView = null;
    target.mRoomDescView = null;

    this.target = null;
  }
}

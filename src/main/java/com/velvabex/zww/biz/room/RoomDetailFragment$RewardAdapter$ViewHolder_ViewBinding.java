/*
 * Wires the three views of one reward-list row into the holder's public fields and clears them
 * again. The constructor looks up each view by id in the row's root view and casts it to the
 * field's type. unbind nulls the same fields and then drops the target, so a second call throws
 * instead of clearing twice.
 */
package com.velvabex.zww.biz.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zego.wawaji.R;

public class RoomDetailFragment$RewardAdapter$ViewHolder_ViewBinding<T extends RoomDetailFragment.RewardAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RoomDetailFragment$RewardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is absent from the row
    // layout or the view has a different type.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_list_avatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_list_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_list_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgAvatar = null;
    target.tvName = null;
    target.tvTime = null;

    this.target = null;
  }
}

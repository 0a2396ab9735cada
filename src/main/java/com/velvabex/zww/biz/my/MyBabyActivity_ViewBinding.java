/*
 * Binds MyBabyActivity's view fields by resource id and routes clicks on the game-record view to
 * clickRecord; unbind reverses all of this. The constructor looks up each required view in source
 * and fails if one is missing or of the wrong type. It also keeps the record view so its listener
 * can be removed later. unbind may run only once, because the second call finds target null and
 * throws.
 */
package com.velvabex.zww.biz.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zego.wawaji.R;

public class MyBabyActivity_ViewBinding<T extends MyBabyActivity> implements Unbinder {
  /**
   * Null after unbind; the guard in unbind relies on this.
   */
  protected T target;

  private View gameRecordView;

  @UiThread
  public MyBabyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", SimpleDraweeView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mIdView = Utils.findRequiredViewAsType(source, R.id.myid, "field 'mIdView'", TextView.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.crab_count, "field 'mCountView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mGrabLayout = Utils.findRequiredView(source, R.id.grab_layout, "field 'mGrabLayout'");
    target.mLineView = Utils.findRequiredView(source, R.id.line, "field 'mLineView'");
    // game_record backs both a field and a click method, so it is looked up once and cast
    // separately. The message names both uses for the missing-view error.
    View view = Utils.findRequiredView(source, R.id.game_record, "field 'mGameRecordBtn' and method 'clickRecord'");
    target.mGameRecordBtn = Utils.castView(view, R.id.game_record, "field 'mGameRecordBtn'", TextView.class);
    gameRecordView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to clickRecord.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecord();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.mAvatarView = null;
    target.mNameView = null;
    target.mIdView = null;
    target.mCountView = null;
    target.mRecyclerView = null;
    target.mGrabLayout = null;
    target.mLineView = null;
    target.mGameRecordBtn = null;
    target.mTitleView = null;

    // Removing the listener breaks the link from the view back to the target through the anonymous
    // listener.
    gameRecordView.setOnClickListener(null);
    gameRecordView = null;

    this.target = null;
  }
}

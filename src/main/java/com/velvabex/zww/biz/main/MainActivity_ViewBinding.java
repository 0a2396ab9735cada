/*
 * Finds MainActivity's views by id in the source view and assigns them to the activity's fields.
 * Clicks on the left, right and go-to-top views go through debouncing listeners to clickMy,
 * clickGameList and clickGoTop. The clickable views are also kept here so that unbind can detach
 * their listeners. unbind nulls every field it set and clears target, so a second call throws
 * IllegalStateException.
 */
package com.velvabex.zww.biz.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View leftView;

  private View rightView;

  private View goTopView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequired call fails if the id is missing from the layout, and the description
    // string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.main_title, "field 'mTitleLayout'");
    target.mTitleView = Utils.findRequiredView(source, R.id.title, "field 'mTitleView'");
    View view;
    view = Utils.findRequiredView(source, R.id.main_left, "field 'mLeftView' and method 'clickMy'");
    target.mLeftView = view;
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMy();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_right, "field 'mRightView' and method 'clickGameList'");
    target.mRightView = view;
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGameList();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_top, "field 'mGoTop' and method 'clickGoTop'");
    // The go-to-top view is used as a plain View for the listener and cast separately to ImageView
    // for the field.
    target.mGoTop = Utils.castView(view, R.id.go_to_top, "field 'mGoTop'", ImageView.class);
    goTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTitleLayout = null;
    target.mTitleView = null;
    target.mLeftView = null;
    target.mRightView = null;
    target.mGoTop = null;

    // Removing the listeners means the views no longer reference the target after unbinding.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    goTopView.setOnClickListener(null);
    goTopView = null;

    this.target = null;
  }
}

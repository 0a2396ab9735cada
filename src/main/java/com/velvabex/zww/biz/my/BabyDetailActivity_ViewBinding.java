/*
 * Connects BabyDetailActivity's annotated fields and click methods to the views under a given
 * root. The constructor looks up each required view by id, assigns it to the target, and wires the
 * two buttons through debouncing click listeners. unbind reverses this: it nulls the target's view
 * fields and detaches the listeners, and it may be called only once.
 */
package com.velvabex.zww.biz.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zego.wawaji.R;

public class BabyDetailActivity_ViewBinding<T extends BabyDetailActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which serves as the guard against a second unbind.
   */
  protected T target;

  /**
   * Holds the R.id.change_point view so unbind can remove its listener.
   */
  private View view2131230794;

  /**
   * Holds the R.id.request view, kept for the same reason.
   */
  private View view2131231004;

  @UiThread
  public BabyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is absent or of the wrong
    // type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", SimpleDraweeView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatusView'", TextView.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", TextView.class);
    target.mIdView = Utils.findRequiredViewAsType(source, R.id.baby_id, "field 'mIdView'", TextView.class);
    target.mBabyStatusView = Utils.findRequiredViewAsType(source, R.id.baby_status, "field 'mBabyStatusView'", TextView.class);
    target.mBabyPointView = Utils.findRequiredViewAsType(source, R.id.baby_point, "field 'mBabyPointView'", TextView.class);
    target.mPointLayout = Utils.findRequiredView(source, R.id.point_layout, "field 'mPointLayout'");
    target.mPointRechangeLayout = Utils.findRequiredView(source, R.id.point_rechange_layout, "field 'mPointRechangeLayout'");
    target.mRequestLayout = Utils.findRequiredView(source, R.id.request_layout, "field 'mRequestLayout'");
    view = Utils.findRequiredView(source, R.id.change_point, "method 'clickRechange'");
    view2131230794 = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so a quick double tap
    // opens one exchange dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRechange();
      }
    });
    view = Utils.findRequiredView(source, R.id.request, "method 'clickRequest'");
    view2131231004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRequest();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mNameView = null;
    target.mTimeView = null;
    target.mStatusView = null;
    target.mCountView = null;
    target.mIdView = null;
    target.mBabyStatusView = null;
    target.mBabyPointView = null;
    target.mPointLayout = null;
    target.mPointRechangeLayout = null;
    target.mRequestLayout = null;

    // The click handlers capture target, so each listener is removed before its view reference is
    // dropped. This stops the views from keeping the activity reachable.
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131231004.setOnClickListener(null);
    view2131231004 = null;

    this.target = null;
  }
}

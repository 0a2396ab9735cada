/*
 * Connects MyPointActivity's bound fields and its click handler to views found in the given source
 * view, and clears them again in unbind. The constructor looks up each view by required id, so a
 * layout without one of them fails at bind time. It assigns each view to the target's field and
 * attaches a debouncing listener on the change view that calls clickChange.
 */
package com.velvabex.zww.biz.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class MyPointActivity_ViewBinding<T extends MyPointActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the change view so that unbind can remove its click listener.
   */
  private View view2131230793;

  @UiThread
  public MyPointActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPointView = Utils.findRequiredViewAsType(source, R.id.point, "field 'mPointView'", TextView.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabView'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMyPointLayout = Utils.findRequiredView(source, R.id.mypoint, "field 'mMyPointLayout'");
    view = Utils.findRequiredView(source, R.id.change, "method 'clickChange'");
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws, because the first call clears target at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPointView = null;
    target.mTabView = null;
    target.mViewPager = null;
    target.mMyPointLayout = null;

    // Removing the listener drops the view's reference to target, which the anonymous listener
    // holds.
    view2131230793.setOnClickListener(null);
    view2131230793 = null;

    this.target = null;
  }
}

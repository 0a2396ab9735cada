/*
 * Binds ServiceActivity's views from source: four fields are looked up by id, and the copy button
 * gets a debounced listener that calls clickCopy. unbind clears them all and drops the target, so
 * calling it twice throws.
 */
package com.velvabex.zww.biz.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class ServiceActivity_ViewBinding<T extends ServiceActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the copy button only so unbind can remove its listener.
   */
  private View view2131230816;

  @UiThread
  public ServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mQrcodeView = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mQrcodeView'", ImageView.class);
    target.mWeixinId = Utils.findRequiredViewAsType(source, R.id.weixin_id, "field 'mWeixinId'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // Looked up without a type check because the field is a plain View.
    target.service = Utils.findRequiredView(source, R.id.service, "field 'service'");
    view = Utils.findRequiredView(source, R.id.copy, "method 'clickCopy'");
    view2131230816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQrcodeView = null;
    target.mWeixinId = null;
    target.version = null;
    target.service = null;

    // Removing the listener first stops the button from calling into the activity after unbinding.
    view2131230816.setOnClickListener(null);
    view2131230816 = null;

    this.target = null;
  }
}

/*
 * Binds MyCodeActivity's QR image and invitation-code views and routes clicks on the share view to
 * clickShare. unbind clears the fields and the listener, and a second call throws because target
 * is already null.
 */
package com.velvabex.zww.biz.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zego.wawaji.R;

public class MyCodeActivity_ViewBinding<T extends MyCodeActivity> implements Unbinder {
  protected T target;

  private View shareView;

  @UiThread
  public MyCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mQrcodeView = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQrcodeView'", ImageView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mCodeView'", TextView.class);
    // The share view has only a click method and no field, so it is kept in shareView so that
    // unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.share, "method 'clickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQrcodeView = null;
    target.mCodeView = null;

    // Removing the listener drops the view's reference back to the target.
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}

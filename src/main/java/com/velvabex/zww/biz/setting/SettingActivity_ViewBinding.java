/*
 * Binds SettingActivity's three view fields and its logout click handler to views found under a
 * given root, and undoes that on unbind. Construction is marked for the UI thread. unbind clears
 * the fields and the click listener, and may run only once.
 */
package com.velvabex.zww.biz.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvabex.zww.widget.switchbutton.SwitchButton;
import com.zego.wawaji.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View view2131231040;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent from the layout or the view has another type.
    target.mVersionView = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersionView'", TextView.class);
    target.mSwichBgView = Utils.findRequiredViewAsType(source, R.id.switch_bg, "field 'mSwichBgView'", SwitchButton.class);
    target.mSwichMusicView = Utils.findRequiredViewAsType(source, R.id.switch_music, "field 'mSwichMusicView'", SwitchButton.class);
    // The logout view is kept in a field only so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.setting_logout, "method 'logout'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener filters rapid repeat clicks before calling logout().
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVersionView = null;
    target.mSwichBgView = null;
    target.mSwichMusicView = null;

    view2131231040.setOnClickListener(null);
    view2131231040 = null;

    this.target = null;
  }
}

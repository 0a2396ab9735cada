/*
 * Binds MyActivity's four header views and ten menu rows to the given root. The constructor
 * resolves each required view and assigns the header views to the target's fields. It also
 * attaches a debouncing listener to each row that calls the matching click method. Every row view
 * is kept in a field so unbind can find it again. unbind nulls the target's fields, removes all
 * ten listeners and clears target, after which a second call throws.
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

public class MyActivity_ViewBinding<T extends MyActivity> implements Unbinder {
  /**
   * Becomes null once unbind has run.
   */
  protected T target;

  /**
   * Each View field below holds one menu row only so unbind can detach it; this one holds
   * R.id.my_manager.
   */
  private View view2131230954;

  private View view2131230998;

  private View view2131230770;

  private View view2131230952;

  private View view2131230955;

  private View view2131230953;

  private View view2131230892;

  private View view2131230926;

  private View view2131231039;

  private View view2131231106;

  @UiThread
  public MyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Only these four views are assigned to the target. The menu rows below are reached only
    // through their click methods, never as fields.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", SimpleDraweeView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mUserIdView = Utils.findRequiredViewAsType(source, R.id.userId, "field 'mUserIdView'", TextView.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_manager, "method 'clickManager'");
    view2131230954 = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechange, "method 'clickRecharge'");
    view2131230998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.bill, "method 'clickBill'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_baby, "method 'clickMyBaby'");
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyBaby();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_point, "method 'clickMyPoint'");
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyPoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invite_code, "method 'clickMyInviteCode'");
    view2131230953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyInviteCode();
      }
    });
    // This row's handler checks the user's invitor id and picks one of two dialogs.
    view = Utils.findRequiredView(source, R.id.input_invite_code, "method 'clickInputCode'");
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInputCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'clickMessage'");
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'clickSetting'");
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_service, "method 'clickUserService'");
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserService();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarView = null;
    target.mNameView = null;
    target.mUserIdView = null;
    target.mCountView = null;

    // Each listener captures target, so it is removed before its view reference is dropped.
    // Otherwise a surviving row view could still call into the released activity.
    view2131230954.setOnClickListener(null);
    view2131230954 = null;
    view2131230998.setOnClickListener(null);
    view2131230998 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;

    // target is cleared last, which marks the binding as used up for the guard above.
    this.target = null;
  }
}

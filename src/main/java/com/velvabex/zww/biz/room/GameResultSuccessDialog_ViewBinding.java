/*
 * Connects a GameResultSuccessDialog to its layout. The constructor looks up the image and timer
 * views into the dialog's fields, and attaches debounced click listeners that call shareClick,
 * againClick and onCancel. It keeps the three button views so unbind can detach those listeners,
 * then clear the dialog's fields and its own target. Binding must happen first, and unbind may run
 * only once after it.
 */
package com.velvabex.zww.biz.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zego.wawaji.R;

public class GameResultSuccessDialog_ViewBinding<T extends GameResultSuccessDialog> implements Unbinder {
  protected T target;

  /**
   * Button views kept only so unbind can remove the listeners set on them.
   */
  private View shareBtnView;

  private View againBtnView;

  private View closeBtnView;

  @UiThread
  public GameResultSuccessDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // A layout change therefore fails at bind time, not on first use.
    target.dollImageView = Utils.findRequiredViewAsType(source, R.id.doll_image_view, "field 'dollImageView'", SimpleDraweeView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.play_btn_share, "method 'shareClick'");
    shareBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run shareClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_btn_again, "method 'againClick'");
    againBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.againClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCancel'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. A second call throws here before it would
    // dereference the cleared button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dollImageView = null;
    target.tvTimer = null;

    // Each anonymous listener holds target. Removing them stops the buttons from keeping the
    // dialog reachable.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    againBtnView.setOnClickListener(null);
    againBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;

    this.target = null;
  }
}

/*
 * Binds the views of a PlayFragment's layout to the fragment's fields and wires click and touch
 * listeners that forward to the fragment's handler methods, then undoes all of it in unbind. The
 * constructor looks up every view by resource id under the source view and casts it where the
 * field needs a specific type. Each view that gets a listener is also kept in a private field, so
 * unbind can detach that listener later. Binding must happen before the fragment uses any of these
 * fields. Both methods run on the UI thread, and unbind may run only once, because a second call
 * finds target null and throws.
 */
package com.velvabex.zww.biz.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zego.wawaji.R;

/**
 * T lets one binding serve any PlayFragment subtype. target is the only reference to the fragment,
 * and unbind nulls it to mark the bindings as cleared.
 */
public class PlayFragment_ViewBinding<T extends PlayFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these private View fields holds a view that got a listener in the constructor. It is
   * kept only so unbind can remove that listener and drop the view.
   */
  private View view2131230877;

  private View view2131230985;

  private View view2131230987;

  private View view2131230984;

  private View view2131230986;

  private View view2131230873;

  private View view2131230751;

  private View view2131230785;

  private View view2131231067;

  private View view2131230998;

  private View view2131230926;

  private View view2131231034;

  @UiThread
  public PlayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id isn't found under source, and the quoted text names the
    // field in the error. A layout missing any of these views therefore fails when it is bound,
    // not later as a null field.
    target.mAvatarLayout = Utils.findRequiredView(source, R.id.avatar_layout, "field 'mAvatarLayout'");
    // findRequiredViewAsType also casts to the given class. A view of any other type makes binding
    // fail, with the field named in the error.
    target.mTvRoomUserCount = Utils.findRequiredViewAsType(source, R.id.tv_room_user_count, "field 'mTvRoomUserCount'", TextView.class);
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'avatar1'", GamePlayerView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'avatar2'", GamePlayerView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar3, "field 'avatar3'", GamePlayerView.class);
    // The switch-camera view goes both to the fragment and to view2131230877. The fragment field
    // is a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.ibtn_switch_camera, "field 'mIbtnSwitchCamera' and method 'switchCamera'");
    target.mIbtnSwitchCamera = view;
    view2131230877 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just dispatched,
    // so a fast double tap calls switchCamera once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    target.mTextureView1 = Utils.findRequiredViewAsType(source, R.id.textureview1, "field 'mTextureView1'", TextureView.class);
    target.mTextureView2 = Utils.findRequiredViewAsType(source, R.id.textureview2, "field 'mTextureView2'", TextureView.class);
    target.mGameLayout = Utils.findRequiredView(source, R.id.game_status_layout, "field 'mGameLayout'");
    target.mGameNameView = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'mGameNameView'", TextView.class);
    target.mGameStatusView = Utils.findRequiredViewAsType(source, R.id.game_status, "field 'mGameStatusView'", TextView.class);
    target.mGameAvatarView = Utils.findRequiredViewAsType(source, R.id.game_avatar, "field 'mGameAvatarView'", SimpleDraweeView.class);
    target.mLeftTimeLbl = Utils.findRequiredViewAsType(source, R.id.left_time_lbl, "field 'mLeftTimeLbl'", TextView.class);
    target.mGamePersonLayout = Utils.findRequiredViewAsType(source, R.id.game_person_layout, "field 'mGamePersonLayout'", ViewGroup.class);
    target.mPersonView1 = Utils.findRequiredViewAsType(source, R.id.person1, "field 'mPersonView1'", TextView.class);
    target.mPersonView2 = Utils.findRequiredViewAsType(source, R.id.person2, "field 'mPersonView2'", TextView.class);
    target.mPersonView3 = Utils.findRequiredViewAsType(source, R.id.person3, "field 'mPersonView3'", TextView.class);
    target.mGameResultTextView = Utils.findRequiredViewAsType(source, R.id.game_result_text_view, "field 'mGameResultTextView'", GameResultTextView.class);
    target.mGameMessageLayout = Utils.findRequiredViewAsType(source, R.id.game_message_layout, "field 'mGameMessageLayout'", ViewGroup.class);
    target.mMessageView1 = Utils.findRequiredViewAsType(source, R.id.message1, "field 'mMessageView1'", TextView.class);
    target.mMessageView2 = Utils.findRequiredViewAsType(source, R.id.message2, "field 'mMessageView2'", TextView.class);
    target.mMessageView3 = Utils.findRequiredViewAsType(source, R.id.message3, "field 'mMessageView3'", TextView.class);
    target.mMessageView4 = Utils.findRequiredViewAsType(source, R.id.message4, "field 'mMessageView4'", TextView.class);
    target.mMessageView5 = Utils.findRequiredViewAsType(source, R.id.message5, "field 'mMessageView5'", TextView.class);
    target.mRlytControlPannel = Utils.findRequiredView(source, R.id.rlyt_control_pannel, "field 'mRlytControlPannel'");
    // The direction pads use touch listeners rather than clicks, so the fragment sees every press,
    // move and release. castView hands the fragment an ImageView, while the listener field keeps
    // the plain View.
    view = Utils.findRequiredView(source, R.id.play_left, "field 'mPlayLeftView' and method 'goLeft'");
    target.mPlayLeftView = Utils.castView(view, R.id.play_left, "field 'mPlayLeftView'", ImageView.class);
    view2131230985 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The framework gets goLeft's boolean back. Returning true consumes the event, and only
        // then do the later events of the same gesture keep coming to this listener.
        return target.goLeft(p0, p1);
      }
    });
    // Same pattern as play_left: up maps to goForward, down to goBack and right to goRight, and
    // each returns the fragment's boolean as is.
    view = Utils.findRequiredView(source, R.id.play_up, "field 'mPlayUpView' and method 'goForward'");
    target.mPlayUpView = Utils.castView(view, R.id.play_up, "field 'mPlayUpView'", ImageView.class);
    view2131230987 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.goForward(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_down, "field 'mPlayDownView' and method 'goBack'");
    target.mPlayDownView = Utils.castView(view, R.id.play_down, "field 'mPlayDownView'", ImageView.class);
    view2131230984 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.goBack(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_right, "field 'mPlayRightView' and method 'goRight'");
    target.mPlayRightView = Utils.castView(view, R.id.play_right, "field 'mPlayRightView'", ImageView.class);
    view2131230986 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.goRight(p0, p1);
      }
    });
    // Unlike the direction pads, grab is a debounced click, so one tap triggers onGrab once.
    view = Utils.findRequiredView(source, R.id.grab_btn, "field 'mGrabBtn' and method 'onGrab'");
    target.mGrabBtn = Utils.castView(view, R.id.grab_btn, "field 'mGrabBtn'", ImageView.class);
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrab();
      }
    });
    target.mApplyLayout = Utils.findRequiredView(source, R.id.apply_layout, "field 'mApplyLayout'");
    // Apply, cancel-apply and start each forward a debounced click to the fragment. Their text
    // labels are bound separately as TextViews.
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'mApplyBtn' and method 'onApply'");
    target.mApplyBtn = view;
    view2131230751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApply();
      }
    });
    target.mApplyBtnTextLbl = Utils.findRequiredViewAsType(source, R.id.apply_btn_text_lbl, "field 'mApplyBtnTextLbl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_apply_btn, "field 'mCancelApplyBtn' and method 'onCancelApply'");
    target.mCancelApplyBtn = view;
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelApply();
      }
    });
    target.mCancelApplyBtnTextLbl = Utils.findRequiredViewAsType(source, R.id.cancel_apply_btn_text_lbl, "field 'mCancelApplyBtnTextLbl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'mStartBtn' and method 'onStartBtn'");
    target.mStartBtn = view;
    view2131231067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartBtn();
      }
    });
    target.mCurrentPayView = Utils.findRequiredViewAsType(source, R.id.current_pay, "field 'mCurrentPayView'", TextView.class);
    target.mLeftPayView = Utils.findRequiredViewAsType(source, R.id.left_pay, "field 'mLeftPayView'", TextView.class);
    // The recharge view forwards to rechange and keeps its listener view in view2131230998.
    view = Utils.findRequiredView(source, R.id.rechange, "field 'mRechange' and method 'rechange'");
    target.mRechange = view;
    view2131230998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechange();
      }
    });
    // The message view forwards to chat. The send view below is cast to Button for the fragment
    // and forwards to onSend.
    view = Utils.findRequiredView(source, R.id.message, "field 'mMessageView' and method 'chat'");
    target.mMessageView = view;
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    target.mChatLayout = Utils.findRequiredView(source, R.id.chat_layout, "field 'mChatLayout'");
    view = Utils.findRequiredView(source, R.id.send, "field 'mSendBtn' and method 'onSend'");
    target.mSendBtn = Utils.castView(view, R.id.send, "field 'mSendBtn'", Button.class);
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    target.mChatView = Utils.findRequiredViewAsType(source, R.id.chat_edittext, "field 'mChatView'", EditText.class);
    // scrollView is bound from R.id.root, so the field name and the id differ.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.root, "field 'scrollView'", ScrollView.class);
    // The back view is bound only for its listener. No fragment field receives it, so
    // view2131230766 is the only reference this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Declared after the constructor but assigned in it like the other listener fields. Field order
   * in the class has no effect on that.
   */
  private View view2131230766;

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran. A repeat call throws
    // instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every fragment field set in the constructor, so the fragment no longer holds these
    // views after unbind.
    target.mAvatarLayout = null;
    target.mTvRoomUserCount = null;
    target.avatar1 = null;
    target.avatar2 = null;
    target.avatar3 = null;
    target.mIbtnSwitchCamera = null;
    target.mTextureView1 = null;
    target.mTextureView2 = null;
    target.mGameLayout = null;
    target.mGameNameView = null;
    target.mGameStatusView = null;
    target.mGameAvatarView = null;
    target.mLeftTimeLbl = null;
    target.mGamePersonLayout = null;
    target.mPersonView1 = null;
    target.mPersonView2 = null;
    target.mPersonView3 = null;
    target.mGameResultTextView = null;
    target.mGameMessageLayout = null;
    target.mMessageView1 = null;
    target.mMessageView2 = null;
    target.mMessageView3 = null;
    target.mMessageView4 = null;
    target.mMessageView5 = null;
    target.mRlytControlPannel = null;
    target.mPlayLeftView = null;
    target.mPlayUpView = null;
    target.mPlayDownView = null;
    target.mPlayRightView = null;
    target.mGrabBtn = null;
    target.mApplyLayout = null;
    target.mApplyBtn = null;
    target.mApplyBtnTextLbl = null;
    target.mCancelApplyBtn = null;
    target.mCancelApplyBtnTextLbl = null;
    target.mStartBtn = null;
    target.mCurrentPayView = null;
    target.mLeftPayView = null;
    target.mRechange = null;
    target.mMessageView = null;
    target.mChatLayout = null;
    target.mSendBtn = null;
    target.mChatView = null;
    target.scrollView = null;
    // Each anonymous listener captured target, so removing it stops the view from reaching the
    // fragment. The direction pads clear their touch listener; every other view clears its click
    // listener.
    view2131231067.setOnClickListener(null);
    view2131231067 = null;
    view2131230998.setOnClickListener(null);
    view2131230998 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230985.setOnTouchListener(null);
    view2131230985 = null;
    view2131230987.setOnTouchListener(null);
    view2131230987 = null;
    view2131230984.setOnTouchListener(null);
    view2131230984 = null;
    view2131230986.setOnTouchListener(null);
    view2131230986 = null;
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131230751.setOnClickListener(null);
    view2131230751 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;

    // Cleared last, so the null check at the top rejects any later unbind.
    this.target = null;
  }
}

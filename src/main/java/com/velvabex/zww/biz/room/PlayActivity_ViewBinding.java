/*
 * Wires a PlayActivity to its layout: the constructor assigns each looked-up view to a field of
 * the activity and attaches handlers, and unbind reverses this. The four direction pads get raw
 * touch listeners whose result is the boolean from the activity's method. The camera switch, grab,
 * apply, cancel-apply, start, rechange, message, send and back controls get debounced click
 * listeners. Every view given a listener is also kept in a private field here, so unbind can
 * remove the listener after clearing the activity's fields. The constructor must complete before
 * unbind, and unbind may run once.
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

public class PlayActivity_ViewBinding<T extends PlayActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This and the twelve fields below hold the thirteen views that get a handler in the
   * constructor. They exist only so unbind can detach those handlers.
   */
  private View switchCameraView;

  private View leftView;

  private View upView;

  private View downView;

  private View rightView;

  private View grabView;

  private View applyView;

  private View cancelApplyView;

  private View startView;

  private View rechangeView;

  private View messageButtonView;

  private View sendView;

  private View backView;

  /**
   * Lookups run in the order written and stop at the first missing or mistyped view with an
   * exception. Listeners already set before that point stay on their views.
   */
  @UiThread
  public PlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each control that needs a listener, holding the plain View that the listener is
    // set on and that is stored for unbind.
    View view;
    // Looked up without a type check, so the field gets a plain View whatever the layout declares
    // there.
    target.mAvatarLayout = Utils.findRequiredView(source, R.id.avatar_layout, "field 'mAvatarLayout'");
    target.mTvRoomUserCount = Utils.findRequiredViewAsType(source, R.id.tv_room_user_count, "field 'mTvRoomUserCount'", TextView.class);
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'avatar1'", SimpleDraweeView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'avatar2'", SimpleDraweeView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar3, "field 'avatar3'", SimpleDraweeView.class);
    // The switch-camera control is stored on the activity as a plain View and also kept here as
    // switchCameraView for unbind.
    view = Utils.findRequiredView(source, R.id.ibtn_switch_camera, "field 'mIbtnSwitchCamera' and method 'switchCamera'");
    target.mIbtnSwitchCamera = view;
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    // Both texture views must exist and be TextureViews; either failing stops binding at this
    // point.
    target.mTextureView1 = Utils.findRequiredViewAsType(source, R.id.textureview1, "field 'mTextureView1'", TextureView.class);
    target.mTextureView2 = Utils.findRequiredViewAsType(source, R.id.textureview2, "field 'mTextureView2'", TextureView.class);
    target.mGameLayout = Utils.findRequiredView(source, R.id.game_status_layout, "field 'mGameLayout'");
    target.mGameNameView = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'mGameNameView'", TextView.class);
    target.mGameStatusView = Utils.findRequiredViewAsType(source, R.id.game_status, "field 'mGameStatusView'", TextView.class);
    target.mGameAvatarView = Utils.findRequiredViewAsType(source, R.id.game_avatar, "field 'mGameAvatarView'", SimpleDraweeView.class);
    target.mLeftTimeLbl = Utils.findRequiredViewAsType(source, R.id.left_time_lbl, "field 'mLeftTimeLbl'", TextView.class);
    // The person and message areas are a ViewGroup holding three and five TextViews respectively,
    // each bound to its own field.
    target.mGamePersonLayout = Utils.findRequiredViewAsType(source, R.id.game_person_layout, "field 'mGamePersonLayout'", ViewGroup.class);
    target.mPersonView1 = Utils.findRequiredViewAsType(source, R.id.person1, "field 'mPersonView1'", TextView.class);
    target.mPersonView2 = Utils.findRequiredViewAsType(source, R.id.person2, "field 'mPersonView2'", TextView.class);
    target.mPersonView3 = Utils.findRequiredViewAsType(source, R.id.person3, "field 'mPersonView3'", TextView.class);
    target.mGameMessageLayout = Utils.findRequiredViewAsType(source, R.id.game_message_layout, "field 'mGameMessageLayout'", ViewGroup.class);
    target.mMessageView1 = Utils.findRequiredViewAsType(source, R.id.message1, "field 'mMessageView1'", TextView.class);
    target.mMessageView2 = Utils.findRequiredViewAsType(source, R.id.message2, "field 'mMessageView2'", TextView.class);
    target.mMessageView3 = Utils.findRequiredViewAsType(source, R.id.message3, "field 'mMessageView3'", TextView.class);
    target.mMessageView4 = Utils.findRequiredViewAsType(source, R.id.message4, "field 'mMessageView4'", TextView.class);
    target.mMessageView5 = Utils.findRequiredViewAsType(source, R.id.message5, "field 'mMessageView5'", TextView.class);
    target.mRlytControlPannel = Utils.findRequiredView(source, R.id.rlyt_control_pannel, "field 'mRlytControlPannel'");
    // For a typed field that also gets a listener, findRequiredView fetches the raw view. castView
    // then checks it is an ImageView and throws, naming the field, if it is not.
    view = Utils.findRequiredView(source, R.id.play_left, "field 'mPlayLeftView' and method 'goLeft'");
    target.mPlayLeftView = Utils.castView(view, R.id.play_left, "field 'mPlayLeftView'", ImageView.class);
    leftView = view;
    // A touch listener passes every MotionEvent of a press, from down through move to up or
    // cancel, to goLeft. Its return value tells the platform whether the event was consumed, and
    // nothing here is debounced.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.goLeft(p0, p1);
      }
    });
    // Same touch wiring as the left pad: goForward, goBack and goRight each receive the view and
    // the event and decide whether it was consumed.
    view = Utils.findRequiredView(source, R.id.play_up, "field 'mPlayUpView' and method 'goForward'");
    target.mPlayUpView = Utils.castView(view, R.id.play_up, "field 'mPlayUpView'", ImageView.class);
    upView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.goForward(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_down, "field 'mPlayDownView' and method 'goBack'");
    target.mPlayDownView = Utils.castView(view, R.id.play_down, "field 'mPlayDownView'", ImageView.class);
    downView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.goBack(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_right, "field 'mPlayRightView' and method 'goRight'");
    target.mPlayRightView = Utils.castView(view, R.id.play_right, "field 'mPlayRightView'", ImageView.class);
    rightView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.goRight(p0, p1);
      }
    });
    // Grab uses a debounced click, so rapid repeat taps are dropped before they reach onGrab.
    view = Utils.findRequiredView(source, R.id.grab_btn, "field 'mGrabBtn' and method 'onGrab'");
    target.mGrabBtn = Utils.castView(view, R.id.grab_btn, "field 'mGrabBtn'", ImageView.class);
    grabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrab();
      }
    });
    // The apply area, apply button and cancel-apply button are plain Views. Their labels are
    // fetched as separate TextViews so the text can change without retyping the buttons.
    target.mApplyLayout = Utils.findRequiredView(source, R.id.apply_layout, "field 'mApplyLayout'");
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'mApplyBtn' and method 'onApply'");
    target.mApplyBtn = view;
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApply();
      }
    });
    target.mApplyBtnTextLbl = Utils.findRequiredViewAsType(source, R.id.apply_btn_text_lbl, "field 'mApplyBtnTextLbl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_apply_btn, "field 'mCancelApplyBtn' and method 'onCancelApply'");
    target.mCancelApplyBtn = view;
    cancelApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelApply();
      }
    });
    target.mCancelApplyBtnTextLbl = Utils.findRequiredViewAsType(source, R.id.cancel_apply_btn_text_lbl, "field 'mCancelApplyBtnTextLbl'", TextView.class);
    // Start, rechange and message each get a plain View field plus a debounced click calling the
    // activity method of the same purpose.
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'mStartBtn' and method 'onStartBtn'");
    target.mStartBtn = view;
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartBtn();
      }
    });
    // The two pay labels must be TextViews; they carry no handler and so are not kept here.
    target.mCurrentPayView = Utils.findRequiredViewAsType(source, R.id.current_pay, "field 'mCurrentPayView'", TextView.class);
    target.mLeftPayView = Utils.findRequiredViewAsType(source, R.id.left_pay, "field 'mLeftPayView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechange, "field 'mRechange' and method 'rechange'");
    target.mRechange = view;
    rechangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechange();
      }
    });
    // Bound to mMessageView, which is separate from the TextViews mMessageView1 to mMessageView5
    // inside the message layout.
    view = Utils.findRequiredView(source, R.id.message, "field 'mMessageView' and method 'chat'");
    target.mMessageView = view;
    messageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    target.mChatLayout = Utils.findRequiredView(source, R.id.chat_layout, "field 'mChatLayout'");
    view = Utils.findRequiredView(source, R.id.send, "field 'mSendBtn' and method 'onSend'");
    // Cast to Button, so the layout's send view must be a Button or a subclass of it.
    target.mSendBtn = Utils.castView(view, R.id.send, "field 'mSendBtn'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    target.mChatView = Utils.findRequiredViewAsType(source, R.id.chat_edittext, "field 'mChatView'", EditText.class);
    // The view with id root must be a ScrollView; it is stored in scrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.root, "field 'scrollView'", ScrollView.class);
    // Back has no field on the activity. backView here is its only reference, kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Undoes the constructor in two passes: first the activity's fields, then the listeners on the
   * kept views, and finally the target itself.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. A repeat call throws before touching the listener
    // fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is set back to null, so the activity stops pointing at
    // views of the layout.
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

    // Touch listeners are removed from the four pads and click listeners from the rest, matching
    // how each was added. Each anonymous listener captured target, so clearing them breaks the
    // views' link back to the activity.
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    leftView.setOnTouchListener(null);
    leftView = null;
    upView.setOnTouchListener(null);
    upView = null;
    downView.setOnTouchListener(null);
    downView = null;
    rightView.setOnTouchListener(null);
    rightView = null;
    grabView.setOnClickListener(null);
    grabView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    cancelApplyView.setOnClickListener(null);
    cancelApplyView = null;
    startView.setOnClickListener(null);
    startView = null;
    rechangeView.setOnClickListener(null);
    rechangeView = null;
    messageButtonView.setOnClickListener(null);
    messageButtonView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, so any later unbind call hits the guard at the top.
    this.target = null;
  }
}

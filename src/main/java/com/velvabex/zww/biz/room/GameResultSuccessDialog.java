/*
 * Announces a won round. It plays the win sound, shows the prize image from imageUrl or a built-in
 * picture, and counts down ten seconds in tvTimer. The listener hears onShare for the share
 * button, onAgain(true) for the again button, and onAgain(false) for the close button or the
 * timeout; each of these then dismisses the dialog. Its views and click handlers are attached by
 * GameResultSuccessDialog_ViewBinding, which writes the public view fields directly.
 */
package com.velvabex.zww.biz.room;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zww.util.SoundUtils;
import com.zego.wawaji.R;

public class GameResultSuccessDialog extends Dialog {

    /**
     * Routes only MSG_PLAY_TIMER to onTimer; any other code returns false.
     */
    private class MessageHandler implements Handler.Callback {
        public static final int MSG_PLAY_TIMER = 0x0100;

        @Override
        public boolean handleMessage(Message msg) {
            boolean consumed = false;

            switch (msg.what) {
                case MSG_PLAY_TIMER:
                {
                    GameResultSuccessDialog.this.onTimer();
                    consumed = true;
                }
                break;
            }

            return consumed;
        }
    }

    public interface Listener {
        void onAgain(boolean confirmOrCancel);
        void onShare();
    }

    Listener listener;

    /**
     * May be null or empty, in which case onCreate shows the drawable resource instead.
     */
    private String imageUrl;

    public GameResultSuccessDialog(String imageUrl, Context context, Listener listener) {
        super(context, R.style.share_dialog);

        this.listener = listener;
        this.imageUrl = imageUrl;
    }

    private int leftTime = 10;
    private Handler mHandler = new Handler(new MessageHandler());
    /**
     * The binding class assigns this field and tvTimer from outside, so neither can be private.
     */
    @BindView(R.id.doll_image_view)
    public SimpleDraweeView dollImageView;
    @BindView(R.id.tv_timer)
    public TextView tvTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_game_result_success);
        ButterKnife.bind(this);

        SoundUtils.getInstance().playSound(R.raw.game_win);

        setCancelable(false);

        mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_PLAY_TIMER, 1000);
        // The first label is a literal that matches the starting leftTime of 10. Later ticks build
        // the label from leftTime.
        tvTimer.setText("10s");

        // TextUtils.isEmpty treats null and "" alike, so both fall back to the built-in success
        // picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            dollImageView.setImageURI(imageUrl);
        } else {
            dollImageView.setImageResource(R.drawable.play_result_success_icon);
        }
    }

    /**
     * Share does not call onAgain, so each button press gives the listener exactly one callback.
     */
    @OnClick(R.id.play_btn_share)
    public void shareClick() {
        if (listener != null) {
            listener.onShare();
        }

        dismiss();
    }

    @OnClick(R.id.play_btn_again)
    public void againClick() {
        if (listener != null) {
            listener.onAgain(true);
        }

        dismiss();
    }

    @OnClick(R.id.close_btn) public void onCancel() {
        if (listener != null) {
            listener.onAgain(false);
        }

        dismiss();
    }

    /**
     * Trace: the ticks take leftTime from 10 down through 9 to 1, updating tvTimer each time. The
     * tenth tick reaches 0 and calls onCancel instead of scheduling again.
     */
    void onTimer() {
        leftTime--;
        if (leftTime <= 0) {
            onCancel();
        } else {
            tvTimer.setText(leftTime+"s");
            mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_PLAY_TIMER, 1000);
        }
    }

    @Override
    public void dismiss() {
        // Removing the queued tick stops a closed dialog from reaching onCancel and reporting a
        // second result.
        super.dismiss();
        mHandler.removeMessages(MessageHandler.MSG_PLAY_TIMER);
    }
}

/*
 * Shows a modal confirm-or-cancel prompt whose confirm button counts down ten seconds, and reports
 * the choice through Listener.onConfirm. onCreate starts a chain of one-second Handler messages.
 * Each MSG_PLAY_TIMER message runs onTimer, which lowers leftTime, relabels the button and
 * schedules the next tick, or cancels once the count reaches zero. Every exit goes through
 * dismiss, which also removes any pending tick so the countdown cannot fire after the dialog
 * closes.
 */
package com.velvabex.zww.biz.room;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zego.wawaji.R;

public class GamePlayConfirmDialog extends Dialog {

    /**
     * Sends only MSG_PLAY_TIMER to onTimer. Returning false for any other code leaves that message
     * to Handler's own handleMessage.
     */
    private class MessageHandler implements Handler.Callback {
        public static final int MSG_PLAY_TIMER = 0x0100;

        @Override
        public boolean handleMessage(Message msg) {
            boolean consumed = false;

            switch (msg.what) {
                case MSG_PLAY_TIMER:
                {
                    GamePlayConfirmDialog.this.onTimer();
                    consumed = true;
                }
                break;
            }

            return consumed;
        }
    }

    public interface Listener {
        /**
         * Receives true for the confirm button, and false for the cancel button or for the
         * countdown running out.
         */
        void onConfirm(boolean confirmOrCancel);
    }

    Listener listener;

    public GamePlayConfirmDialog(@NonNull Context context, Listener listener) {
        super(context, R.style.share_dialog);

        this.listener = listener;
    }

    private int leftTime = 10;
    /**
     * Built without an explicit Looper, so it runs its messages on the thread that creates the
     * dialog. onTimer relies on that thread being allowed to update confirmBtn.
     */
    private Handler mHandler = new Handler(new MessageHandler());
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_game_play_confirm);
        ButterKnife.bind(this);
        // Back presses and outside taps cannot close the dialog. It ends only through a button or
        // the timeout, and both of those report to the listener.
        setCancelable(false);

        mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_PLAY_TIMER, 1000);
        // The label shows the full starting count before any tick has run.
        confirmBtn.setText("确认(" + leftTime +"s)");
    }

    @OnClick(R.id.confirm_btn) void confirmClick() {
        if (listener != null) {
            listener.onConfirm(true);
        }

        dismiss();
    }

    @OnClick(R.id.cancel_btn) void onCancel() {
        if (listener != null) {
            listener.onConfirm(false);
        }

        dismiss();
    }

    /**
     * Trace: leftTime starts at 10 and the first tick arrives one second after onCreate, leaving
     * 9, then 8 and so on. The tenth tick brings it to 0 and calls onCancel, so the listener gets
     * false about ten seconds after creation.
     */
    void onTimer() {
        leftTime--;
        if (leftTime <= 0) {
            onCancel();
        } else {
            confirmBtn.setText("确认(" + leftTime +"s)");
            mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_PLAY_TIMER, 1000);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the queued tick stops a closed dialog from reaching onCancel later and
        // reporting a second result.
        mHandler.removeMessages(MessageHandler.MSG_PLAY_TIMER);
    }
}

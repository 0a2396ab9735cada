/*
 * Offers another round after a loss. It plays the lose sound when created and counts down ten
 * seconds on the again button. Listener.onAgain gets true for the again button, and false for the
 * cancel button or the timeout; the dialog then dismisses itself. The countdown is a chain of
 * delayed MSG_PLAY_TIMER messages, each scheduled by the tick before it, and dismiss breaks the
 * chain by removing the pending message.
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

import com.velvabex.zww.util.SoundUtils;
import com.zego.wawaji.R;

public class GameResultFailedDialog extends Dialog {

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
                    GameResultFailedDialog.this.onTimer();
                    consumed = true;
                }
                break;
            }

            return consumed;
        }
    }
    public interface Listener {
        void onAgain(boolean confirmOrCancel);
    }

    Listener listener;

    public GameResultFailedDialog(@NonNull Context context, Listener listener) {
        super(context, R.style.share_dialog);

        this.listener = listener;
    }

    private int leftTime = 10;
    private Handler mHandler = new Handler(new GameResultFailedDialog.MessageHandler());
    @BindView(R.id.again_btn)
    TextView againBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_game_result_failed);
        ButterKnife.bind(this);

        // The sound plays once per creation, before the countdown is scheduled.
        SoundUtils.getInstance().playSound(R.raw.game_lose);

        // With cancelling disabled, the dialog closes only through a button or the timeout, so the
        // listener always hears a result.
        setCancelable(false);

        // The first tick comes one second from now. The label set next shows the full starting
        // count of 10 until then.
        mHandler.sendEmptyMessageDelayed(GameResultFailedDialog.MessageHandler.MSG_PLAY_TIMER, 1000);
        againBtn.setText("再来把(" + leftTime +"s)");
    }

    @OnClick(R.id.again_btn) void onAgain() {
        if (listener != null) {
            listener.onAgain(true);
        }

        dismiss();
    }

    @OnClick(R.id.cancel_btn) void onCancel() {
        if (listener != null) {
            listener.onAgain(false);
        }

        dismiss();
    }

    /**
     * Each tick takes one off leftTime. At 10 ticks, about ten seconds in, the count reaches 0 and
     * the dialog cancels itself with onAgain(false).
     */
    void onTimer() {
        leftTime--;
        if (leftTime <= 0) {
            onCancel();
        } else {
            againBtn.setText("再来把(" + leftTime +"s)");
            mHandler.sendEmptyMessageDelayed(GameResultFailedDialog.MessageHandler.MSG_PLAY_TIMER, 1000);
        }
    }

    @Override
    public void dismiss() {
        // Only a dialog that is showing is dismissed and has its pending tick removed. On a dialog
        // that is not showing, the call does nothing.
        if (isShowing()) {
            super.dismiss();
            mHandler.removeMessages(GameResultFailedDialog.MessageHandler.MSG_PLAY_TIMER);
        }
    }
}

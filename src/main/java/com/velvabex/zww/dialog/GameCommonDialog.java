/*
 * A modal confirm dialog. The caller passes a listener to the constructor, sets the message and
 * optionally the cancel button through chained setters, and then shows the dialog. onCreate
 * inflates the layout, binds the views and applies those settings. Confirm and cancel clicks
 * notify the listener, if there is one, before dismissing. A click on the background dismisses
 * without notifying.
 */
package com.velvabex.zww.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zego.wawaji.R;

public class GameCommonDialog extends Dialog {

    @BindView(R.id.tv_dialog_content)
    public TextView tvContent;

    @BindView(R.id.cancel)
    public View cancel;

    @BindView(R.id.placeholder)
    public View placeHolder;

    private Listener listener;

    private String message;

    /**
     * 是否显示cancel按钮
     */
    private boolean showCancelBtn = false;

    public GameCommonDialog(@NonNull Context context, Listener listener) {
        super(context, R.style.game_common_dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.dialog_game_common);
        ButterKnife.bind(this);

        // The message and the cancel flag are read only here in onCreate, so the setters must be
        // called before the dialog is first shown.
        tvContent.setText(message);

        // With the default false, the cancel button and its placeholder keep whatever visibility
        // the layout gives them, and nothing here hides them again once shown.
        if (showCancelBtn){
            cancel.setVisibility(View.VISIBLE);
            placeHolder.setVisibility(View.VISIBLE);
        }

    }

    public GameCommonDialog setMessage(String content) {
        this.message = content;
        return this;
    }

    public GameCommonDialog setShowCancel(){
        this.showCancelBtn = true;
        return this;
    }

    @OnClick(R.id.sure)
    public void confirmClick(){
        if (listener != null){
            listener.onConfirm();
        }
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void cancelClick(){
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    /**
     * Background taps bypass the listener, so neither onConfirm nor onCancel fires.
     */
    @OnClick(R.id.dialog_bg)
    public void bgClick() {
        dismiss();
    }

    public interface Listener {
        void onConfirm();
        void onCancel();
    }
}

/*
 * A Fresco image view that also carries a GamePlayerInfo, so code holding the view can read back
 * which player it stands for. Every constructor forwards unchanged to SimpleDraweeView. The info
 * is only stored and returned and has no effect on what is drawn.
 */
package com.velvabex.zww.biz.room;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvabex.zwsrv.app.model.GamePlayerInfo;

public class GamePlayerView extends SimpleDraweeView {

    private GamePlayerInfo mPlayerInfo;

    public GamePlayerView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public GamePlayerView(Context context) {
        super(context);
    }

    public GamePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GamePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This constructor forwards defStyleRes, which the platform View accepts only from Lollipop
     * on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GamePlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Keeps the reference as given, null included. Nothing is reloaded or redrawn.
     */
    public void setGamePlayerInfo(GamePlayerInfo info) {
        mPlayerInfo = info;
    }

    public GamePlayerInfo getGamePlayerInfo() {
        return mPlayerInfo;
    }
}

package com.velvabex.zww.data;

import android.view.TextureView;
import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * One camera stream of a room bound to the TextureView it plays into. The play result comes back
 * through the engine's IZegoLivePlayerCallback, whose handler records it with setStreamSate.
 */
public class ZegoStream {

    public enum StreamState {
        Idle, PlayFail, PlaySuccess
    }

    private final String mStreamID;
    private final TextureView mView;
    private StreamState mState = StreamState.Idle;

    /**
     * stateStrings (the view's state labels) are not used.
     */
    public ZegoStream(String streamID, TextureView view, String[] stateStrings) {
        mStreamID = streamID;
        mView = view;
    }

    public String getStreamID() {
        return mStreamID;
    }

    /**
     * The argument (always 0 from the app) is not used.
     */
    public void playStream(int mode) {
        engine().startPlayingStream(mStreamID, mView);
    }

    public void stopPlayStream() {
        engine().stopPlayingStream(mStreamID);
        mState = StreamState.Idle;
    }

    public void setStreamSate(StreamState state) {
        mState = state;
    }

    public boolean isPlaySuccess() {
        return mState == StreamState.PlaySuccess;
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mView.setVisibility(View.INVISIBLE);
    }

    private static ZegoLiveRoom engine() {
        return ZegoApiManager.getInstance().getZegoLiveRoom();
    }
}

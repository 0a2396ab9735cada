/*
 * Stand-in for the live-room SDK engine. One engine is one user (initSDK gives its identity). A
 * process-wide registry holds each room's member engines and published streams; the first login to
 * a room starts its game server (standin.game.GameServer), which joins as a member and publishes
 * the cameras. Commands, room messages, joins and leaves go only between members of the same room.
 * Every callback is posted to the Android main looper, after the call that caused it returns.
 */
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.game.GameServer;

public class ZegoLiveRoom {

    private static final Map<String, Room> ROOMS = new HashMap<>();
    private static long sMessageId;

    private static class Room {
        final String id;
        final List<ZegoLiveRoom> members = new ArrayList<>();
        final List<ZegoStreamInfo> streams = new ArrayList<>();

        Room(String id) {
            this.id = id;
        }
    }

    private String mUserID;
    private String mUserName;
    private Room mRoom;
    private IZegoRoomCallback mRoomCallback;
    private IZegoLivePlayerCallback mPlayerCallback;
    private IZegoIMCallback mIMCallback;

    public static void setConfig(String config) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void initSDK(String userID, String userName) {
        mUserID = userID;
        mUserName = userName;
    }

    public void unInitSDK() {
        logoutRoom();
        mUserID = null;
        mUserName = null;
        mRoomCallback = null;
        mPlayerCallback = null;
        mIMCallback = null;
    }

    public void setZegoRoomCallback(IZegoRoomCallback cb) {
        mRoomCallback = cb;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback cb) {
        mPlayerCallback = cb;
    }

    public void setZegoIMCallback(IZegoIMCallback cb) {
        mIMCallback = cb;
    }

    /**
     * Refused (false) only when the engine has no identity. Logging into another room leaves the
     * current one first.
     */
    public boolean loginRoom(String roomID, int role, final IZegoLoginCompletionCallback cb) {
        if (mUserID == null) {
            return false;
        }
        logoutRoom();
        Room room = ROOMS.get(roomID);
        if (room == null) {
            ROOMS.put(roomID, room = new Room(roomID));
            new GameServer(roomID);
        }
        mRoom = room;
        room.members.add(this);
        final ZegoStreamInfo[] streams = room.streams.toArray(new ZegoStreamInfo[0]);
        post(() -> cb.onLoginCompletion(0, streams));
        notifyUsers(1);
        return true;
    }

    public void logoutRoom() {
        if (mRoom != null) {
            mRoom.members.remove(this);
            notifyUsers(2);
            mRoom = null;
        }
    }

    private List<ZegoLiveRoom> others() {
        List<ZegoLiveRoom> list = new ArrayList<>(mRoom.members);
        list.remove(this);
        return list;
    }

    private void notifyUsers(int flag) {
        ZegoUserState state = new ZegoUserState();
        state.userID = mUserID;
        state.userName = mUserName;
        state.updateFlag = flag;
        final ZegoUserState[] states = {state};
        for (final ZegoLiveRoom m : others()) {
            post(() -> {
                if (m.mIMCallback != null) m.mIMCallback.onUserUpdate(states, 2);
            });
        }
    }

    public void startPublishing(String streamID, String title, int flag) {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.streamID = streamID;
        info.userID = mUserID;
        info.userName = mUserName;
        mRoom.streams.add(info);
    }

    public boolean stopPublishing() {
        return mRoom != null && mRoom.streams.removeIf(s -> s.userID.equals(mUserID));
    }

    /** Plays only a stream published in the engine's room; anything else reports error 1. */
    public void startPlayingStream(final String streamID, Object view) {
        boolean found = false;
        if (mRoom != null) {
            for (ZegoStreamInfo s : mRoom.streams) {
                found |= s.streamID.equals(streamID);
            }
        }
        final int err = found ? 0 : 1;
        post(() -> {
            if (mPlayerCallback == null) return;
            mPlayerCallback.onPlayStateUpdate(err, streamID);
            if (err == 0) mPlayerCallback.onVideoSizeChangedTo(streamID, 480, 640);
        });
    }

    /** Nothing is drawn, so there is nothing to stop. */
    public void stopPlayingStream(String streamID) {
    }

    /** Delivers content unchanged to each addressed member of the room; cb may be null. */
    public boolean sendCustomCommand(ZegoUser[] to, final String content, final IZegoCustomCommandCallback cb) {
        if (mRoom == null) {
            return false;
        }
        final String roomID = mRoom.id, from = mUserID, fromName = mUserName;
        for (ZegoUser u : to) {
            for (final ZegoLiveRoom m : mRoom.members) {
                if (m.mUserID.equals(u.userID)) {
                    post(() -> {
                        if (m.mRoomCallback != null) m.mRoomCallback.onRecvCustomCommand(from, fromName, content, roomID);
                    });
                }
            }
        }
        if (cb != null) post(() -> cb.onSendCustomCommand(0, roomID));
        return true;
    }

    /** Delivers the message to every other member of the room, never back to the sender. */
    public boolean sendRoomMessage(int type, int category, int priority, String content, final IZegoRoomMessageCallback cb) {
        if (mRoom == null) {
            return false;
        }
        final ZegoRoomMessage msg = new ZegoRoomMessage();
        msg.fromUserID = mUserID;
        msg.fromUserName = mUserName;
        msg.messageID = ++sMessageId;
        msg.messageType = type;
        msg.content = content;
        final String roomID = mRoom.id;
        for (final ZegoLiveRoom m : others()) {
            post(() -> {
                if (m.mIMCallback != null) m.mIMCallback.onRecvRoomMessage(roomID, new ZegoRoomMessage[]{msg});
            });
        }
        post(() -> cb.onSendRoomMessage(0, roomID, msg.messageID));
        return true;
    }
}

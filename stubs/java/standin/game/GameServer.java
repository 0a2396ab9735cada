/*
 * Stand-in for the claw machine's game server, one per live room ("wawaji_room_<id>"), started by
 * the live-room SDK stand-in when the room is first used. It joins the room as user
 * "wawaji_server_<id>" and publishes camera "wawaji_stream_<id>_1", plus "wawaji_stream_<id>_2"
 * (the app's second camera) for odd ids. It keeps the members, the queue, the player and recent
 * chat, takes the app's commands as plain JSON or AES text and sends every command AES-encrypted.
 * A member acts only on their own session. Every third grab in a room wins; the result goes to
 * standin.backend.BackendServer. Timers run on the main looper.
 */
package standin.game;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.velvabex.zwsrv.app.model.Command;
import com.velvabex.zwsrv.app.model.GamePlayerInfo;
import com.velvabex.zwsrv.app.model.GameRoomStatusDetailInfo;
import com.velvabex.zwsrv.app.model.RoomChatTextMessage;
import com.velvabex.zww.data.UrlConstants;
import com.velvabex.zww.util.AESCoder;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.backend.BackendServer;

/**
 * Commands are decoded in onRecvCustomCommand and dispatched on cmd; apply queues a new
 * applicant's session, and next() hands the queue head to ready, with offer() repeating itself
 * until the ready reply cancels offerTask and expireReady dropping it after READY_WAIT. Confirm
 * moves ready into player and arms timeoutTask; grab, whether from a command, that timeout or the
 * player leaving, arms resultTask, and result() reports to the backend and may hold the player as
 * continuePlayer for CONTINUE_WAIT. An empty user ID in player or continuePlayer marks that slot
 * free. Most state changes end with update() broadcasting status() and then next().
 */
public class GameServer implements IZegoRoomCallback, IZegoIMCallback {
    static final int GAME_TIME = 30;
    static final long READY_WAIT = 15000, CONTINUE_WAIT = 15000, RESULT_DELAY = 2000, OFFER_REPEAT = 2000;

    final ZegoLiveRoom engine = new ZegoLiveRoom();
    final Handler handler = new Handler(Looper.getMainLooper());
    final int room;
    final Map<String, GamePlayerInfo> users = new LinkedHashMap<>();
    final List<GamePlayerInfo> queue = new ArrayList<>();
    final List<RoomChatTextMessage> chat = new ArrayList<>();
    /** The queue head offered the machine (258 sent, 515 awaited), or null. */
    GamePlayerInfo ready;
    GamePlayerInfo player = info("", "", "");
    GamePlayerInfo continuePlayer = info("", "", "");
    boolean grabbed;
    int gameId, grabs;
    long startedAt;
    final Runnable offerTask = this::offer, expireTask = this::expireReady, timeoutTask = this::grab,
            resultTask = this::result, continueTask = this::endContinue;

    public GameServer(String roomID) {
        room = Integer.parseInt(roomID.substring(roomID.lastIndexOf('_') + 1));
        engine.initSDK("wawaji_server_" + room, "wawaji server " + room);
        engine.setZegoRoomCallback(this);
        engine.setZegoIMCallback(this);
        engine.loginRoom(roomID, 1, (errCode, streams) -> { });
        engine.startPublishing("wawaji_stream_" + room + "_1", "", 0);
        if (room % 2 == 1) engine.startPublishing("wawaji_stream_" + room + "_2", "", 0);
    }

    static GamePlayerInfo info(String userID, String userName, String sessionId) {
        GamePlayerInfo p = new GamePlayerInfo();
        p.setUserID(userID);
        p.setUserName(userName);
        p.setSessionId(sessionId);
        return p;
    }

    @Override
    public void onRecvCustomCommand(String from, String fromName, String content, String roomID) {
        try {
            JSONObject c = new JSONObject(content.startsWith("{") ? content : AESCoder.decrypt(content, UrlConstants.CMD_SECRET_KEY));
            JSONObject d = c.has("data") ? c.getJSONObject("data") : new JSONObject();
            long seq = c.optLong("seq");
            String sid = c.optString("sessionId");
            GamePlayerInfo q = queued(from);
            switch (c.optInt("cmd")) {
                case Command.CMD_GET_GAME_ROOM_INFO:
                    send(new Command.CommandGetGameRoomInfoResponse(seq, status()), from);
                    break;
                case Command.CMD_ROOM_GET_LATEST_MESSAGE:
                    send(new Command.CommandRoomGetLatestMessageResponse(chat), from);
                    break;
                case Command.CMD_APPLY:
                    apply(q, from, fromName, seq, d.optInt("continuePlay"));
                    break;
                case Command.CMD_CANCEL_APPLY:
                    if (q != null) leaveQueue(q);
                    send(new Command.CommandCancelApplyResponse(seq, q != null ? 0 : 1, null), from);
                    update();
                    next();
                    break;
                case Command.CMD_GAME_READY_REPLY:
                    if (own(ready, from, sid)) handler.removeCallbacks(offerTask);
                    break;
                case Command.CMD_GAME_CONFIRM:
                    if (own(ready, from, sid)) confirm(d.optInt("confirm"), d.optInt("gameId"), seq);
                    break;
                case Command.CMD_GRAB:
                    if (!grabbed && own(player, from, sid)) grab();
                    break;
                case Command.CMD_GAME_RESULT_REPLY:
                    if (from.equals(continuePlayer.getUserID()) && d.optInt("continuePlay") == 0) endContinue();
                    break;
                default:
                    // Moves (528-531, 534) get no answer and do not change the result rule.
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    GamePlayerInfo queued(String userID) {
        for (GamePlayerInfo p : queue) {
            if (p.getUserID().equals(userID)) return p;
        }
        return null;
    }

    /** A member acts only on their own session: the one offered the machine, or the one playing. */
    static boolean own(GamePlayerInfo p, String from, String sid) {
        return p != null && p.getUserID().equals(from) && p.getSessionId().equals(sid);
    }

    /** Every apply gets a new session; one already queued or playing is answered with result 1. */
    void apply(GamePlayerInfo p, String from, String fromName, long seq, int continuePlay) {
        if (p == null && from.equals(player.getUserID())) p = player;
        int result = p == null ? 0 : 1;
        if (p == null) {
            p = info(from, fromName, UUID.randomUUID().toString());
            if (continuePlay == 1 && from.equals(continuePlayer.getUserID())) {
                handler.removeCallbacks(continueTask);
                continuePlayer = info("", "", "");
                queue.add(0, p);
            } else {
                queue.add(p);
            }
        }
        send(new Command.CommandApplyResponse(result, p, queue.indexOf(p) + 1, seq, null, p.getSessionId(), ""), from);
        if (result == 0) {
            update();
            next();
        }
    }

    /** Offers the machine to the queue head when nobody plays, is offered it or may continue. */
    void next() {
        if (ready == null && player.getUserID().isEmpty() && continuePlayer.getUserID().isEmpty() && !queue.isEmpty()) {
            ready = queue.get(0);
            offer();
            handler.postDelayed(expireTask, READY_WAIT);
        }
    }

    /** Repeats 258 until the 516 arrives. */
    void offer() {
        send(new Command.CommandGameReadyNotification(room, GAME_TIME, ready, 0, grabs, 0, ready.getSessionId()), ready.getUserID());
        handler.postDelayed(offerTask, OFFER_REPEAT);
    }

    void leaveQueue(GamePlayerInfo p) {
        queue.remove(p);
        if (p == ready) {
            ready = null;
            handler.removeCallbacks(offerTask);
            handler.removeCallbacks(expireTask);
        }
    }

    void expireReady() {
        leaveQueue(ready);
        update();
        next();
    }

    /** confirm=1 starts the game (273 errorCode 0); confirm=0 drops the applicant without a 273. */
    void confirm(int confirm, int gameId, long seq) {
        GamePlayerInfo p = ready;
        leaveQueue(p);
        if (confirm == 1) {
            player = p;
            this.gameId = gameId;
            grabbed = false;
            startedAt = SystemClock.uptimeMillis();
            send(new Command.CommandGameConfirmResponse(seq, 0, 1, null), p.getUserID());
            handler.postDelayed(timeoutTask, (GAME_TIME + 5) * 1000L);
        }
        update();
        next();
    }

    /** A grab, the game timeout or the player leaving: the result follows after a short delay. */
    void grab() {
        grabbed = true;
        grabs++;
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(resultTask, RESULT_DELAY);
    }

    void result() {
        int win = grabs % 3 == 0 ? 1 : 0;
        GamePlayerInfo p = player;
        broadcast(new Command.CommandGameResultNotification(p, gameId, win, p.getSessionId()));
        BackendServer.current().finishGame(gameId, win == 1);
        player = info("", "", "");
        if (users.containsKey(p.getUserID())) {
            continuePlayer = p;
            handler.postDelayed(continueTask, CONTINUE_WAIT);
        }
        update();
        next();
    }

    void endContinue() {
        handler.removeCallbacks(continueTask);
        continuePlayer = info("", "", "");
        update();
        next();
    }

    GameRoomStatusDetailInfo status() {
        GameRoomStatusDetailInfo s = new GameRoomStatusDetailInfo();
        s.setUsers(new ArrayList<>(users.values()));
        s.setQueue(queue);
        s.setPlayer(player);
        s.setContinuePlayer(continuePlayer);
        s.setTotalCount(users.size());
        s.setGameId(gameId);
        s.setGameTime(GAME_TIME);
        s.setGrabTimes(grabs);
        if (!player.getUserID().isEmpty()) {
            s.setPlayerLeftTime(Math.max(0, GAME_TIME - (int) ((SystemClock.uptimeMillis() - startedAt) / 1000)));
        }
        return s;
    }

    void update() {
        broadcast(new Command.CommandGameRoomUpdateNotification(status()));
    }

    void broadcast(Command.CommandBase cmd) {
        send(cmd, users.keySet().toArray(new String[0]));
    }

    void send(Command.CommandBase cmd, String... to) {
        ZegoUser[] targets = new ZegoUser[to.length];
        for (int i = 0; i < to.length; i++) {
            targets[i] = new ZegoUser();
            targets[i].userID = to[i];
        }
        try {
            engine.sendCustomCommand(targets, AESCoder.encrypt(cmd.toJsonString(), UrlConstants.CMD_SECRET_KEY), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Joins add a room user; a leave also drops the user's place, offer, game or continuation. */
    @Override
    public void onUserUpdate(ZegoUserState[] states, int updateType) {
        for (ZegoUserState u : states) {
            if (u.updateFlag == 1) {
                users.put(u.userID, info(u.userID, u.userName, null));
                continue;
            }
            users.remove(u.userID);
            GamePlayerInfo q = queued(u.userID);
            if (q != null) leaveQueue(q);
            if (u.userID.equals(player.getUserID()) && !grabbed) grab();
            if (u.userID.equals(continuePlayer.getUserID())) {
                handler.removeCallbacks(continueTask);
                continuePlayer = info("", "", "");
            }
        }
        update();
        next();
    }

    /** Keeps the last 8 room messages for 1297. */
    @Override
    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages) {
        for (ZegoRoomMessage m : messages) {
            RoomChatTextMessage t = new RoomChatTextMessage();
            t.setType(m.messageType);
            t.setContent(m.content);
            t.setPlayer(info(m.fromUserID, m.fromUserName, null));
            chat.add(t);
        }
        while (chat.size() > 8) chat.remove(0);
    }

    @Override public void onKickOut(int reason, String roomID) { }
    @Override public void onDisconnect(int errorCode, String roomID) { }
    @Override public void onReconnect(int errorCode, String roomID) { }
    @Override public void onTempBroken(int errorCode, String roomID) { }
    @Override public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) { }
    @Override public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) { }
    @Override public void onRecvConversationMessage(String fromUserId, String fromUserName, ZegoConversationMessage message) { }
    @Override public void onUpdateOnlineCount(String roomID, int count) { }
}

/*
 * Defines the JSON command messages that client and server exchange, each an envelope
 * (`CommandBase`: `seq`, `cmd`, `sessionData`), sometimes with a top-level `sessionId`, plus a
 * typed `data` payload. Every envelope built takes a fresh `seq` from one shared synchronized
 * counter, and `toJsonString` turns the whole object, subclass fields included, into JSON with
 * Gson. Payloads extend `CommandData`, which stamps a creation time, or `CommandDataReply`, which
 * also carries a `seq` supplied by the caller. Classes the server builds create their payload in
 * the constructor. Classes with no-arg constructors leave `data` null until `setData` is called.
 * Each int constant is the `cmd` value that the class next to it writes into its envelope.
 */
package com.velvabex.zwsrv.app.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Outer holder only: it has no instance members, just the nested message types and their `cmd`
 * constants.
 */
public class Command {
    /**
     * Envelope shared by every message; subclasses add `sessionId` or a typed `data` field, and
     * all of these end up in the same JSON object.
     */
    public static class CommandBase {
        /**
         * Static, so one counter serves every subclass. It starts at 1. Gson skips static fields
         * by default, so it never appears in the JSON.
         */
        private static long sSequenceNumber = 1;

        /**
         * This returns the current counter value and then increments it. The first command built
         * gets seq 1, the next gets 2, and so on. It locks the class, as the counter is shared.
         */
        public static synchronized long createSequenceNumber() {
            return sSequenceNumber++;
        }

        /**
         * A null `sessionData` is swapped for an empty `CommandSessionData`. Gson drops null
         * fields by default, so this keeps a `"sessionData":{}` key in every envelope.
         */
        public CommandBase(int cmd, Object sessionData) {
            this.cmd = cmd;
            this.sessionData = (sessionData != null) ? sessionData : new CommandSessionData();
        }

        /**
         * This field initializer runs in every constructor, after the superclass call and before
         * the constructor body. So each new instance of any subclass uses up one number: if the
         * first three objects built are a `CommandGrab`, a `CommandApply` and a `CommandMoveStop`,
         * they get 1, 2 and 3. `setSeq` can overwrite it later.
         */
        long seq = createSequenceNumber();
        int cmd;
        /**
         * Typed as `Object` so any payload can be attached. Gson serializes it by its runtime
         * class, so an empty `CommandSessionData` becomes `{}`.
         */
        Object sessionData;

        public long getSeq() {
            return seq;
        }

        public void setSeq(long seq) {
            this.seq = seq;
        }

        public int getCmd() {
            return cmd;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public Object getSessionData() {
            return sessionData;
        }

        public void setSessionData(Object sessionData) {
            this.sessionData = sessionData;
        }

        /**
         * Builds a new Gson on each call. `toJson(this)` uses the object's runtime class, so
         * subclass fields such as `data` and `sessionId` are written, null fields are left out,
         * and static constants are skipped.
         */
        public String toJsonString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Base payload type. Every payload inherits the `timestamp`, so it appears inside each `data`
     * object in the JSON.
     */
    public static class CommandData {
        public CommandData() {
            // Wall-clock milliseconds taken when the payload object is built, not when it is
            // serialized or sent.
            timestamp = System.currentTimeMillis();
        }

        long timestamp;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Has no fields, so it serializes as `{}`. It is the default that `CommandBase` uses when no
     * session data is given.
     */
    public static class CommandSessionData {
    }

    /**
     * Holds its payload as the general `CommandData` type. The message classes below that need a
     * payload instead declare their own `data` field with a specific type.
     */
    public static class CommandBaseWithData extends CommandBase {
        public CommandBaseWithData(int cmd, CommandData data, Object sessionData) {
            super(cmd, sessionData);
            this.data = data;
        }

        CommandData data;

        public CommandData getData() {
            return data;
        }

        public void setData(CommandData data) {
            this.data = data;
        }
    }

    /**
     * Payload for replies. This `seq` is whatever the caller passes in, separate from the envelope
     * `seq` drawn from the counter, so a serialized reply holds two `seq` values.
     */
    public static class CommandDataReply extends CommandData {
        long seq;

        public CommandDataReply(long seq) {
            this.seq = seq;
        }

        public long getSeq() {
            return seq;
        }

        public void setSeq(long seq) {
            this.seq = seq;
        }
    }

    /**
     * Adds `sessionId` at the top level of the envelope, beside `cmd` and `seq`. A null value is
     * left out of the JSON.
     */
    public static class CommandBaseWithSessionId extends CommandBase {
        public CommandBaseWithSessionId(int cmd, Object sessionData, String sessionId) {
            super(cmd, sessionData);
            this.sessionId = sessionId;
        }

        String sessionId;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }


    ////////////////////// server -> client ///////////////////
    //

    public static final int CMD_GAME_ROOM_UPDATE_NOTIFICATION = 0x0101;

    /**
     * Payload that wraps the room status object exactly as it was given.
     */
    public static class CommandRoomUpdateNotificationData extends CommandData {
        GameRoomStatusDetailInfo statusDetailInfo;

        public CommandRoomUpdateNotificationData(GameRoomStatusDetailInfo statusDetailInfo) {
            this.statusDetailInfo = statusDetailInfo;
        }

        public GameRoomStatusDetailInfo getStatusDetailInfo() {
            return statusDetailInfo;
        }

        public void setStatusDetailInfo(GameRoomStatusDetailInfo statusDetailInfo) {
            this.statusDetailInfo = statusDetailInfo;
        }
    }

    /**
     * Room update message: the constructor builds the payload itself, and passes null session
     * data, which becomes an empty object.
     */
    public static class CommandGameRoomUpdateNotification extends CommandBase {
        public CommandGameRoomUpdateNotification(GameRoomStatusDetailInfo statusDetailInfo) {
            super(CMD_GAME_ROOM_UPDATE_NOTIFICATION,
                    null);
            this.data = new CommandRoomUpdateNotificationData(statusDetailInfo);
        }

        CommandRoomUpdateNotificationData data;

        public CommandRoomUpdateNotificationData getData() {
            return data;
        }

        public void setData(CommandRoomUpdateNotificationData data) {
            this.data = data;
        }
    }

    public static final int CMD_GAME_READY_NOTIFICATION = 0x0102;

    public static class CommandGameReadyNotification extends CommandBaseWithSessionId {
        /**
         * `sessionId` goes to the envelope. The other six arguments go to the payload in the same
         * order they are listed here.
         */
        public CommandGameReadyNotification(int roomId, int gameTime, GamePlayerInfo player, int unlimitTimes, int grabTimes, int isInLimit,String sessionId) {
            super(CMD_GAME_READY_NOTIFICATION,
                    null,
                    sessionId);
            this.data = new CommandGameReadyNotificationData(roomId,  gameTime, player, unlimitTimes,grabTimes, isInLimit);
        }

        CommandGameReadyNotificationData data;

        public CommandGameReadyNotificationData getData() {
            return data;
        }

        public void setData(CommandGameReadyNotificationData data) {
            this.data = data;
        }
    }

    public static class CommandGameReadyNotificationData extends CommandData {

        int roomId;
        int gameTime;
        GamePlayerInfo player;
        int unlimitTimes;
        int grabTimes;
        int isInLimit;

        /**
         * Package-private, so only code in this package, such as `CommandGameReadyNotification`,
         * can build one.
         */
        CommandGameReadyNotificationData(int roomId, int gameTime, GamePlayerInfo player, int unlimitTimes, int grabTimes, int isInLimit) {
            this.roomId = roomId;
            this.gameTime = gameTime;
            this.player = player;
            this.unlimitTimes = unlimitTimes;
            this.grabTimes = grabTimes;
            this.isInLimit = isInLimit;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public GamePlayerInfo getPlayer() {
            return player;
        }

        public void setPlayer(GamePlayerInfo player) {
            this.player = player;
        }

        public int getGameTime() {
            return gameTime;
        }

        public void setGameTime(int gameTime) {
            this.gameTime = gameTime;
        }

        public int getUnlimitTimes() {
            return unlimitTimes;
        }

        public void setUnlimitTimes(int unlimitTimes) {
            this.unlimitTimes = unlimitTimes;
        }

        public int getGrabTimes() {
            return grabTimes;
        }

        public void setGrabTimes(int grabTimes) {
            this.grabTimes = grabTimes;
        }

        public int getIsInLimit() {
            return isInLimit;
        }

        public void setIsInLimit(int isInLimit) {
            this.isInLimit = isInLimit;
        }
    }

    public static final int CMD_GAME_RESULT_NOTIFICATION = 0x0104;

    public static class CommandGameResultNotificationData extends CommandData {

        GamePlayerInfo player;  // 用户
        int result;            // 用户游戏结果
        int gameId;

        /**
         * The arguments come in the order (player, gameId, result), which differs from the order
         * the fields are declared. Each value is assigned by name, so the order of declarations
         * does not matter.
         */
        CommandGameResultNotificationData(GamePlayerInfo player, int gameId, int result) {
            this.player = player;
            this.result = result;
            this.gameId = gameId;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public GamePlayerInfo getPlayer() {
            return player;
        }

        public void setPlayer(GamePlayerInfo player) {
            this.player = player;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }
    }

    public static class CommandGameResultNotification extends CommandBaseWithSessionId {
        public CommandGameResultNotification(GamePlayerInfo player, int gameId, int result, String sessionId) {
            super(CMD_GAME_RESULT_NOTIFICATION,
                    null,
                    sessionId);
            this.data = new CommandGameResultNotificationData(player, gameId, result);
        }

        CommandGameResultNotificationData data;

        public CommandGameResultNotificationData getData() {
            return data;
        }

        public void setData(CommandGameResultNotificationData data) {
            this.data = data;
        }
    }

    ////////////////////// response for client -> server ///////////////////
    public static final int CMD_APPLY_RESPONSE = 0x0110;

    /**
     * Reply payload for an apply request: the result, the player, an index, and two session ids.
     * The reply `seq` is handled by `CommandDataReply`.
     */
    public static class CommandApplyResponseData extends CommandDataReply {
        int result;
        GamePlayerInfo player;
        int index;
        String sessionId;
        String nextPlayerSessionId;

        public CommandApplyResponseData(int result,
                                        GamePlayerInfo player,
                                        int index,
                                        long seq,
                                        String sessionId,
                                        String nextPlayerSessionId) {
            super(seq);
            this.result = result;
            this.player = player;
            this.index = index;
            this.sessionId = sessionId;
            this.nextPlayerSessionId = nextPlayerSessionId;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public GamePlayerInfo getPlayer() {
            return player;
        }

        public void setPlayer(GamePlayerInfo player) {
            this.player = player;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getNextPlayerSessionId() {
            return nextPlayerSessionId;
        }

        public void setNextPlayerSessionId(String nextPlayerSessionId) {
            this.nextPlayerSessionId = nextPlayerSessionId;
        }
    }

    public static class CommandApplyResponse extends CommandBaseWithSessionId {
        public CommandApplyResponse(int result,
                                    GamePlayerInfo player,
                                    int index,
                                    long seq,
                                    Object sessionData,
                                    String sessionId,
                                    String nextPlayerSessionId) {
            super(CMD_APPLY_RESPONSE,
                    sessionData,
                    sessionId);
            // The same `sessionId` is given to the envelope and to the payload, so it appears
            // twice in the JSON, once at the top level and once inside `data`.
            this.data = new CommandApplyResponseData(result, player, index, seq, sessionId, nextPlayerSessionId);
        }

        CommandApplyResponseData data;

        public CommandApplyResponseData getData() {
            return data;
        }

        public void setData(CommandApplyResponseData data) {
            this.data = data;
        }
    }

    public static final int CMD_GAME_CONFIRM_RESPONSE = 0x0111;

    public static class CommandGameConfirmResponseData extends CommandDataReply {

        int errorCode;
        int confirm;

        public CommandGameConfirmResponseData(long seq, int errorCode, int confirm) {
            super(seq);
            this.errorCode = errorCode;
            this.confirm = confirm;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getConfirm() {
            return confirm;
        }

        public void setConfirm(int confirm) {
            this.confirm = confirm;
        }
    }

    public static class CommandGameConfirmResponse extends CommandBase {
        /**
         * The `seq` argument goes only into the payload; the envelope still takes its own `seq`
         * from the counter.
         */
        public CommandGameConfirmResponse(long seq, int errorCode, int confirm, Object sessionData) {
            super(CMD_GAME_CONFIRM_RESPONSE,
                    sessionData);
            this.data = new CommandGameConfirmResponseData(seq, errorCode, confirm);
        }

        CommandGameConfirmResponseData data;

        /**
         * Writes through to the payload, so `data` must not be null; it is non-null after
         * construction unless `setData(null)` is called.
         */
        public void setErrorCode(int errorCode) {
            data.setErrorCode(errorCode);
        }

        public CommandGameConfirmResponseData getData() {
            return data;
        }

        public void setData(CommandGameConfirmResponseData data) {
            this.data = data;
        }
    }

    public static final int CMD_CANCEL_APPLY_RESPONSE = 0x0112;

    public static class CommandCancelApplyResponseData extends CommandDataReply {
        public CommandCancelApplyResponseData(long seq, int result) {
            super(seq);
            this.result = result;
        }

        int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    /**
     * Cancel reply: the caller-supplied `seq` and the `result` go into the payload, and
     * `sessionData` goes to the envelope.
     */
    public static class CommandCancelApplyResponse extends CommandBase {
        public CommandCancelApplyResponse(long seq, int result, Object sessionData) {
            super(CMD_CANCEL_APPLY_RESPONSE,
                    sessionData);
            this.data = new CommandCancelApplyResponseData(seq, result);
        }

        CommandCancelApplyResponseData data;

        public CommandCancelApplyResponseData getData() {
            return data;
        }

        public void setData(CommandCancelApplyResponseData data) {
            this.data = data;
        }
    }

    public static final int CMD_GET_GAME_ROOM_INFO_RESPONSE = 0x0113;

    public static class CommandGetGameRoomInfoResponseData extends CommandDataReply {
        public CommandGetGameRoomInfoResponseData(long seq, GameRoomStatusDetailInfo statusDetailInfo) {
            super(seq);
            this.statusDetailInfo = statusDetailInfo;
        }

        GameRoomStatusDetailInfo statusDetailInfo;

        public GameRoomStatusDetailInfo getStatusDetailInfo() {
            return statusDetailInfo;
        }

        public void setStatusDetailInfo(GameRoomStatusDetailInfo statusDetailInfo) {
            this.statusDetailInfo = statusDetailInfo;
        }
    }

    public static class CommandGetGameRoomInfoResponse extends CommandBase {
        public CommandGetGameRoomInfoResponse(long seq,
                                              GameRoomStatusDetailInfo statusDetailInfo) {
            // sessionData is null here, so it becomes an empty CommandSessionData.
            super(CMD_GET_GAME_ROOM_INFO_RESPONSE,
                    null);
            // The payload holds the caller's `seq` and the room status object as given.
            this.data = new CommandGetGameRoomInfoResponseData(seq, statusDetailInfo);
        }

        CommandGetGameRoomInfoResponseData data;

        public CommandGetGameRoomInfoResponseData getData() {
            return data;
        }

        public void setData(CommandGetGameRoomInfoResponseData data) {
            this.data = data;
        }
    }

    ////////////////////// client -> server ///////////////////

    public static final int CMD_APPLY = 0x0201;
    /**
     * The defaults (0 and an empty string) mean a payload built with `new` never serializes a null
     * `config`.
     */
    public static class CommandApplyData extends CommandData {

        int continuePlay = 0;
        String config = "";

        public int getContinuePlay() {
            return continuePlay;
        }

        public void setContinuePlay(int continuePlay) {
            this.continuePlay = continuePlay;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }
    }
    /**
     * No payload is created here; `data` stays null until `setData` is called, and until then
     * `toJsonString` writes no `data` key.
     */
    public static class CommandApply extends CommandBaseWithSessionId {
        /**
         * Uses an empty string as the session id. A JSON reader that uses a no-arg constructor
         * would then overwrite fields from the JSON.
         */
        public CommandApply() {
            this("");
        }

        public CommandApply(String sessionId) {
            super(CMD_APPLY,
                    null,
                    sessionId);
        }

        CommandApplyData data;

        public CommandApplyData getData() {
            return data;
        }

        public void setData(CommandApplyData data) {
            this.data = data;
        }
    }

    public static final int CMD_GAME_CONFIRM = 0x0203;

    /**
     * `confirm` starts at 0 explicitly; `gameId` also starts at 0, the Java default for an int
     * field.
     */
    public static class CommandGameConfirmData extends CommandData {

        public int getConfirm() {
            return confirm;
        }

        public void setConfirm(int confirm) {
            this.confirm = confirm;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }


        int confirm = 0;
        int gameId;
    }

    /**
     * Carries a top-level session id and a `CommandGameConfirmData` payload set through `setData`.
     * The no-arg form uses an empty session id.
     */
    public static class CommandGameConfirm extends CommandBaseWithSessionId {
        public CommandGameConfirm() {
            this("");
        }

        public CommandGameConfirm(String sessionId) {
            super(CMD_GAME_CONFIRM, null, sessionId);
        }

        CommandGameConfirmData data;

        public CommandGameConfirmData getData() {
            return data;
        }

        public void setData(CommandGameConfirmData data) {
            this.data = data;
        }
    }

    public static final int CMD_CANCEL_APPLY = 0x0202;

    /**
     * Carries no session id and no payload, so its JSON holds only `seq`, `cmd` and an empty
     * `sessionData`.
     */
    public static class CommandCancelApply extends CommandBase {
        public CommandCancelApply() {
            super(CMD_CANCEL_APPLY,
                    null );
        }
    }

    public static final int CMD_GET_GAME_ROOM_INFO = 0x0206;

    /**
     * Has the same shape as `CommandCancelApply`: envelope fields only, with a different `cmd`
     * value.
     */
    public static class CommandGetGameRoomInfo extends CommandBase {
        public CommandGetGameRoomInfo() {
            super(CMD_GET_GAME_ROOM_INFO,
                    null);
        }
    }

    public static final int CMD_GAME_READY_REPLY = 0x0204;

    /**
     * Carries a session id but no payload.
     */
    public static class CommandGameReadyReply extends CommandBaseWithSessionId {
        public CommandGameReadyReply() {
            this("");
        }

        public CommandGameReadyReply(String sessionId) {
            super(CMD_GAME_READY_REPLY,
                    null,
                    sessionId);
        }
    }

    public static final int CMD_GAME_RESULT_REPLY = 0x0205;

    /**
     * `continuePlay` defaults to 0 when not set.
     */
    public static class CommandGameResultReplyData extends CommandData {
        int continuePlay;

        public int getContinuePlay() {
            return continuePlay;
        }

        public void setContinuePlay(int continuePlay) {
            this.continuePlay = continuePlay;
        }
    }

    /**
     * Has no constructor that takes a session id; it always starts with an empty one, so
     * `setSessionId` is the only way to change it.
     */
    public static class CommandGameResultReply extends CommandBaseWithSessionId {
        public CommandGameResultReply() {

            super(CMD_GAME_RESULT_REPLY,
                    null, "");
        }

        CommandGameResultReplyData data;

        public CommandGameResultReplyData getData() {
            return data;
        }

        public void setData(CommandGameResultReplyData data) {
            this.data = data;
        }
    }

    public static final int CMD_MOVE_LEFT = 0x0210;

    /**
     * The movement, grab and stop commands below all share this shape: a session id, no payload,
     * and only the `cmd` value differs.
     */
    public static class CommandMoveLeft extends CommandBaseWithSessionId {
        public CommandMoveLeft() {
            this("");
        }

        public CommandMoveLeft(String sessionId) {
            super(CMD_MOVE_LEFT,
                    null, sessionId);
        }
    }

    public static final int CMD_MOVE_RIGHT = 0x0211;

    public static class CommandMoveRight extends CommandBaseWithSessionId {
        public CommandMoveRight() {
            this("");
        }

        public CommandMoveRight(String sessionId) {
            super(CMD_MOVE_RIGHT,
                    null, sessionId);
        }
    }

    public static final int CMD_MOVE_FORWARD = 0x0212;

    public static class CommandMoveForward extends CommandBaseWithSessionId {
        public CommandMoveForward() {
            this("");
        }

        public CommandMoveForward(String sessionId) {
            super(CMD_MOVE_FORWARD,
                    null, sessionId);
        }
    }

    public static final int CMD_MOVE_BACKWARD = 0x0213;

    public static class CommandMoveBackward extends CommandBaseWithSessionId {
        public CommandMoveBackward() {
            this("");
        }

        public CommandMoveBackward(String sessionId) {
            super(CMD_MOVE_BACKWARD,
                    null, sessionId);
        }
    }

    public static final int CMD_GRAB = 0x0214;

    /**
     * The grab command, built the same way as the move commands but with its own `cmd` value.
     */
    public static class CommandGrab extends CommandBaseWithSessionId {
        public CommandGrab() {
            this("");
        }

        public CommandGrab(String sessionId) {
            super(CMD_GRAB,
                    null,
                    sessionId);
        }
    }

    public static final int CMD_MOVE_STOP = 0x0216;

    public static class CommandMoveStop extends CommandBaseWithSessionId {
        public CommandMoveStop() {
            this("");
        }

        public CommandMoveStop(String sessionId) {
            super(CMD_MOVE_STOP,
                    null, sessionId);
        }
    }

    public static final int CMD_ROOM_CHAT_MESSAGE = 0x0506;

    /**
     * Chat payload holding one text message, which is null until `setTextMessage` is called.
     */
    public static class CommandRoomChatMessageData extends CommandData {
        public RoomChatTextMessage getTextMessage() {
            return textMessage;
        }

        public void setTextMessage(RoomChatTextMessage textMessage) {
            this.textMessage = textMessage;
        }

        RoomChatTextMessage textMessage;
    }

    /**
     * Carries no session id. `data` is null until it is set, so the JSON has no `data` key until
     * then.
     */
    public static class CommandRoomChatMessage extends CommandBase {
        public CommandRoomChatMessage() {

            super(CMD_ROOM_CHAT_MESSAGE,
                    null );
        }

        CommandRoomChatMessageData data;

        public CommandRoomChatMessageData getData() {
            return data;
        }

        public void setData(CommandRoomChatMessageData data) {
            this.data = data;
        }
    }

    public static final int CMD_ROOM_GET_LATEST_MESSAGE = 0x0510;

    /**
     * Request with envelope fields only: `seq`, `cmd` and an empty `sessionData`.
     */
    public static class CommandRoomGetLatestMessage extends CommandBase {

        public CommandRoomGetLatestMessage() {
            super(CMD_ROOM_GET_LATEST_MESSAGE, null);
        }
    }

    public static final int CMD_ROOM_GET_LATEST_MESSAGE_RESPONSE = 0x0511;
    /**
     * The list is stored as the reference the caller passed in. A null list is left out of the
     * JSON, while an empty list is written as `[]`.
     */
    public static class CommandRoomGetLatestMessageResponseData extends CommandData {

        List<RoomChatTextMessage> textMessageList;

        public CommandRoomGetLatestMessageResponseData(List<RoomChatTextMessage> textMessageList) {
            this.textMessageList = textMessageList;
        }

        public List<RoomChatTextMessage> getTextMessageList() {
            return textMessageList;
        }

        public void setTextMessageList(List<RoomChatTextMessage> textMessageList) {
            this.textMessageList = textMessageList;
        }
    }
    /**
     * Response whose constructor wraps the given message list in a new payload.
     */
    public static class CommandRoomGetLatestMessageResponse extends CommandBase {

        CommandRoomGetLatestMessageResponseData data;

        public CommandRoomGetLatestMessageResponse(List<RoomChatTextMessage> textMessageList) {

            super(CMD_ROOM_GET_LATEST_MESSAGE_RESPONSE, null);
            data = new CommandRoomGetLatestMessageResponseData(textMessageList);
        }

        public CommandRoomGetLatestMessageResponseData getData() {
            return data;
        }

        public void setData(CommandRoomGetLatestMessageResponseData data) {
            this.data = data;
        }
    }
}

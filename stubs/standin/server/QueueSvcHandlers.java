// Server stand-in requests of the cloud-game queue, max 6188, computed from the store's table
// "queuePlays" (one row per play: playId, uid, gameId, queueId, state 1 = queued / 4 = gaming, timestamp,
// startTime) and the games of table "games" (a game row with "needPhone": true queues only users whose
// user row has "phoneBound": true):
//   JoinQueueReq 3 -> JoinQueueRes 4: an unknown game gets result 1; a game that needs a bound phone, for a user
//     without one, gets result 2 (bind the phone first); a play of the caller already queued gets
//     result 3 with that play; otherwise a new queued play (queue id = game id), rank = its place in the queue.
//     Play ids are never reused (a new play takes an id above every id given out before).
//   QueryGameStatusReq 7 -> QueryGameStatusRes 8: the caller's play (state and its block: queued, offered, gaming), else state 0.
//   cloudgameprotocol.CancelQueueReq 5 -> CancelQueueRes 6, DenyGameReq 19 -> DenyGameRes 20: the caller's play
//     is removed (result 0), an unknown play gets result 1. The cancel's caller is the user its extendInfo "uid"
//     names (by uid or yyuid) when present (the client sends it on logout, when the session is gone), else the session's.
//   JoinGameReq 9 -> JoinGameRes 10: the caller's play becomes gaming (result 0 with the gaming block).
// offer(uid): a seat is free for the user's queued play: it becomes confirming (3) and EnterGameUnic (18) is pushed.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.HashMap;
import java.util.Map;

import cloudgameprotocol.CancelQueueReq;
import cloudgameprotocol.CancelQueueRes;
import cloudgameprotocol.DenyGameReq;
import cloudgameprotocol.DenyGameRes;
import protocol.BroMessage;

public final class QueueSvcHandlers {
    static final int MAX = 6188;
    static final int STATE_IDLE = 0;
    static final int STATE_QUEUE = 1;
    static final int STATE_CONFIRM = 3;
    static final int OFFER_SECONDS = 30;
    static final int STATE_GAMING = 4;
    static final int ERR_NO_GAME = 1;
    static final int ERR_BIND_PHONE = 2;
    static final int ERR_NO_PLAY = 1;
    static final int ERR_ALREADY_QUEUED = 3;
    private static final String PLAYS = "queuePlays";
    /** The highest play id given out in this run (a store reset does not take it back). */
    private static long lastPlayId;

    private QueueSvcHandlers() {
    }

    /** A reply whose body the handler packed itself. */
    static final class Packed implements BroMessage {
        private final Uint32 max;
        private final Uint32 min;
        private final byte[] body;

        Packed(int min, Pack pack) {
            this.max = new Uint32(MAX);
            this.min = new Uint32(min);
            this.body = pack.toBytes();
        }

        @Override
        public Uint32 getMaxType() {
            return max;
        }

        @Override
        public Uint32 getMinType() {
            return min;
        }

        @Override
        public void toString(ByteString sink) {
            sink.setBytes(body);
        }

        @Override
        public void unString(ByteString source) {
        }
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.on(MAX, 3, request -> {
            Unpack in = new Unpack(request.body());
            long gameId = in.popInt64().longValue();
            JsonObject game = store.find("games", "gameId", gameId);
            Pack out = new Pack();
            synchronized (store) {
                JsonObject play = playOf(store, request.uid());
                if (game == null) {
                    out.pushUint32(new Uint32(ERR_NO_GAME)).pushString("游戏不存在");
                    queueing(out, store, null);
                } else if (flag(game, "needPhone") && !flag(store.findUser(request.uid()), "phoneBound")) {
                    out.pushUint32(new Uint32(ERR_BIND_PHONE)).pushString("请先绑定手机号");
                    queueing(out, store, null);
                } else if (play != null && play.get("state").getAsInt() == STATE_QUEUE) {
                    out.pushUint32(new Uint32(ERR_ALREADY_QUEUED)).pushString("你已在排队中");
                    queueing(out, store, play);
                } else {
                    play = new JsonObject();
                    play.addProperty("playId", nextPlayId(store));
                    play.addProperty("uid", request.uid());
                    play.addProperty("gameId", gameId);
                    play.addProperty("queueId", gameId);
                    play.addProperty("state", STATE_QUEUE);
                    play.addProperty("timestamp", System.currentTimeMillis());
                    store.insert(PLAYS, play);
                    out.pushUint32(new Uint32(0)).pushString("ok");
                    queueing(out, store, play);
                }
            }
            MarshalContainer.marshalMap(out, new HashMap<>());
            return new Packed(4, out);
        });
        server.on(MAX, 7, request -> {
            Pack out = new Pack();
            synchronized (store) {
                JsonObject play = playOf(store, request.uid());
                int state = play == null ? STATE_IDLE : play.get("state").getAsInt();
                out.pushUint32(new Uint32(0)).pushString("ok").pushUint8(new Uint8(state));
                queueing(out, store, state == STATE_QUEUE ? play : null);
                JsonObject offered = state == STATE_CONFIRM ? play : null;   // confirming block
                out.pushInt64(new Int64(offered == null ? 0 : offered.get("playId").getAsLong()));
                out.pushUint32(new Uint32(offered == null ? 0 : offered.get("queueId").getAsLong()));
                gameProp(out, store, offered == null ? 0 : offered.get("gameId").getAsLong());
                out.pushInt64(new Int64(offered == null ? 0 : OFFER_SECONDS));
                gaming(out, store, state == STATE_GAMING ? play : null);
                out.pushInt64(new Int64(0));                              // pre-gaming block: none
                gameProp(out, store, 0);
                out.pushInt64(new Int64(0)).pushInt64(new Int64(0));
                out.pushInt64(new Int64(0));                              // confirming-ext block
            }
            MarshalContainer.marshalMap(out, new HashMap<>());
            return new Packed(8, out);
        });
        server.on(MAX, 9, request -> {
            long playId = new Unpack(request.body()).popInt64().longValue();
            Pack out = new Pack();
            synchronized (store) {
                JsonObject play = playOf(store, request.uid());
                if (play == null || play.get("playId").getAsLong() != playId) {
                    out.pushUint32(new Uint32(ERR_NO_PLAY)).pushString("没有这局游戏");
                    gaming(out, store, null);
                } else {
                    play.addProperty("state", STATE_GAMING);
                    play.addProperty("startTime", System.currentTimeMillis());
                    out.pushUint32(new Uint32(0)).pushString("ok");
                    gaming(out, store, play);
                }
            }
            Map<String, String> ext = new HashMap<>();
            ext.put("gameFirm", "standin");
            MarshalContainer.marshalMap(out, ext);
            return new Packed(10, out);
        });
        server.on(MAX, CancelQueueReq.MIN_TYPE.intValue(), request -> {
            CancelQueueReq req = new CancelQueueReq();
            req.unString(new ByteString(request.body()));
            CancelQueueRes rsp = new CancelQueueRes();
            Object uid = req.extendInfo.get("uid");
            long caller = uid == null ? request.uid() : userOf(store, HttpRoutes.parseLong(String.valueOf(uid)));
            fill(store, caller, req.playId.longValue(), (code, msg) -> {
                rsp.result = new Uint32(code);
                rsp.msg = msg;
            });
            return rsp;
        });
        server.on(MAX, DenyGameReq.MIN_TYPE.intValue(), request -> {
            DenyGameReq req = new DenyGameReq();
            req.unString(new ByteString(request.body()));
            DenyGameRes rsp = new DenyGameRes();
            fill(store, request.uid(), req.playId.longValue(), (code, msg) -> {
                rsp.result = new Uint32(code);
                rsp.msg = msg;
            });
            return rsp;
        });
    }

    /** Offers the seat to uid's queued play (EnterGameUnic: playId, queue id, game, countdown, extra time); false without one. */
    public static boolean offer(long uid) {
        ServerStandin server = ServerStandin.get();
        ServerStore store = server.store();
        Pack out = new Pack();
        synchronized (store) {
            JsonObject play = playOf(store, uid);
            if (play == null || play.get("state").getAsInt() != STATE_QUEUE) return false;
            play.addProperty("state", STATE_CONFIRM);
            out.pushInt64(new Int64(play.get("playId").getAsLong())).pushInt(play.get("queueId").getAsInt());
            gameProp(out, store, play.get("gameId").getAsLong());
            out.pushInt64(new Int64(OFFER_SECONDS)).pushInt64(new Int64(0));
        }
        server.push(com.yy.core.yyp.MobileServers.APP_ID, new Packed(18, out));
        return true;
    }

    private interface Result {
        void set(int code, String msg);
    }

    /** Removes the caller's play playId: result 0, or ERR_NO_PLAY when the caller has no such play. */
    private static void fill(ServerStore store, long uid, long playId, Result result) {
        synchronized (store) {
            JsonArray plays = store.rows(PLAYS);
            for (int i = 0; i < plays.size(); i++) {
                JsonObject p = plays.get(i).getAsJsonObject();
                if (p.get("playId").getAsLong() == playId && p.get("uid").getAsLong() == uid) {
                    plays.remove(i);
                    result.set(0, "ok");
                    return;
                }
            }
        }
        result.set(ERR_NO_PLAY, "没有这局游戏");
    }

    private static JsonObject playOf(ServerStore store, long uid) {
        for (JsonElement e : store.rows(PLAYS)) {
            if (e.getAsJsonObject().get("uid").getAsLong() == uid) return e.getAsJsonObject();
        }
        return null;
    }

    private static long nextPlayId(ServerStore store) {
        long max = Math.max(1000, lastPlayId);
        for (JsonElement e : store.rows(PLAYS)) max = Math.max(max, e.getAsJsonObject().get("playId").getAsLong());
        lastPlayId = max + 1;
        return lastPlayId;
    }

    /** The uid of the user that id names (the client names a user by its uid or its yyuid); id itself when none. */
    private static long userOf(ServerStore store, long id) {
        JsonObject user = store.findUser(id);
        if (user == null) user = store.find("users", "yyuid", id);
        return user == null ? id : user.get("uid").getAsLong();
    }

    /** Whether row (may be null) has field set to true. */
    private static boolean flag(JsonObject row, String field) {
        return row != null && row.has(field) && row.get(field).getAsBoolean();
    }

    /** 1-based place of play among the queued plays of its queue (earlier play ids first). */
    private static int rank(ServerStore store, JsonObject play) {
        int rank = 1;
        for (JsonElement e : store.rows(PLAYS)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("state").getAsInt() == STATE_QUEUE && p.get("queueId").getAsLong() == play.get("queueId").getAsLong()
                    && p.get("playId").getAsLong() < play.get("playId").getAsLong()) rank++;
        }
        return rank;
    }

    /** The queueing block (game.QueueMessageBean): playId, queueId, game, rank, timestamp. */
    private static void queueing(Pack out, ServerStore store, JsonObject play) {
        out.pushInt64(new Int64(play == null ? 0 : play.get("playId").getAsLong()));
        out.pushUint32(new Uint32(play == null ? 0 : play.get("queueId").getAsLong()));
        gameProp(out, store, play == null ? 0 : play.get("gameId").getAsLong());
        out.pushInt(play == null ? 0 : rank(store, play));
        out.pushInt64(new Int64(play == null ? 0 : play.get("timestamp").getAsLong()));
    }

    /** The gaming block (game.GamingMessageBean): playId, game, host (type, props), start time. */
    private static void gaming(Pack out, ServerStore store, JsonObject play) {
        out.pushInt64(new Int64(play == null ? 0 : play.get("playId").getAsLong()));
        gameProp(out, store, play == null ? 0 : play.get("gameId").getAsLong());
        out.pushString(play == null ? "" : "standin");
        MarshalContainer.marshalMap(out, new HashMap<>());
        out.pushInt64(new Int64(play == null || !play.has("startTime") ? 0 : play.get("startTime").getAsLong()));
    }

    /** game.GameProp: id, name, images ("squareIcon" = the game's icon). */
    private static void gameProp(Pack out, ServerStore store, long gameId) {
        JsonObject game = gameId == 0 ? null : store.find("games", "gameId", gameId);
        out.pushUint32(new Uint32(game == null ? 0 : gameId));
        out.pushString(game == null ? "" : game.get("gameName").getAsString());
        Map<String, String> images = new HashMap<>();
        if (game != null && game.has("icon")) images.put("squareIcon", game.get("icon").getAsString());
        MarshalContainer.marshalMap(out, images);
    }
}

// Server stand-in: the pendant (entrance) service on the PB channel, app id 15907 (63337 on the test
// setting). Request uri 1108 = PendantMessage with a PendantListReq -> reply uri 1109 with the entrances of
// that type for the requesting context: table "pendants" rows {type, id, payload(JSON text)}; the reply
// echoes the request's context. An unknown type gets an empty list.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.dreamer.h5protocolservice.adapter.PbServiceAdapter;
import com.yy.mobile.nano.PendantEntranceProto;

import java.util.ArrayList;
import java.util.List;

final class PendantHandlers {
    private PendantHandlers() {
    }

    static void install(ServerStandin server) {
        ServerStandin.RawHandler handler = request -> reply(server, request.raw);
        server.onRaw(15907, handler);
        server.onRaw(63337, handler);
    }

    private static byte[] reply(ServerStandin server, byte[] packet) throws Exception {
        if (PbServiceAdapter.uriOf(packet) != 1108) return null;
        PendantEntranceProto.PendantPacket channelReq = PendantEntranceProto.PendantPacket.parseFrom(PbServiceAdapter.unpack(packet));
        if (channelReq.request != null) return channelReply(server, channelReq);
        PendantEntranceProto.PendantMessage req = PendantEntranceProto.PendantMessage.parseFrom(PbServiceAdapter.unpack(packet));
        int type = req.pendantListReq == null ? 0 : req.pendantListReq.type;
        List<PendantEntranceProto.PendantEntrance> list = new ArrayList<>();
        ServerStore store = server.store();
        synchronized (store) {
            for (JsonElement e : store.rows("pendants")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("type").getAsInt() != type) continue;
                PendantEntranceProto.PendantEntrance entrance = new PendantEntranceProto.PendantEntrance();
                entrance.id = row.get("id").getAsLong();
                entrance.payload = row.get("payload").getAsString();
                list.add(entrance);
            }
        }
        PendantEntranceProto.PendantMessage rsp = new PendantEntranceProto.PendantMessage();
        rsp.uri = 1109;
        rsp.context = req.context;
        rsp.pendantListResp = new PendantEntranceProto.PendantListResp();
        rsp.pendantListResp.entrances = list.toArray(new PendantEntranceProto.PendantEntrance[0]);
        return PbServiceAdapter.pack(1109, rsp);
    }

    /**
     * The channel pendant list (ChannelActivePbService, G): request uri 1108 = PendantPacket with a
     * PendantRequest and the room's sid -> reply uri 1109 with every pendant of that room (table
     * channelPendants rows {sid, id, type, name, url, sort, payload, jumpLink?, weight?}), echoing the
     * context; a room without pendants gets an empty list, a request without a room (sid 0) code 400.
     */
    private static byte[] channelReply(ServerStandin server, PendantEntranceProto.PendantPacket req) {
        PendantEntranceProto.PendantPacket rsp = new PendantEntranceProto.PendantPacket();
        rsp.uri = 1109;
        rsp.context = req.context;
        rsp.sid = req.sid;
        PendantEntranceProto.PendantListResponse list = new PendantEntranceProto.PendantListResponse();
        list.header = new PendantEntranceProto.PendantRespHeader();
        rsp.getExtraPendantListResp = list;
        if (req.sid <= 0) {
            list.header.code = 400;
            list.header.msg = "no room";
            return PbServiceAdapter.pack(1109, rsp);
        }
        List<PendantEntranceProto.PendantEntrance> found = new ArrayList<>();
        ServerStore store = server.store();
        synchronized (store) {
            for (JsonElement e : store.rows("channelPendants")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("sid").getAsLong() != req.sid) continue;
                PendantEntranceProto.PendantEntrance p = new PendantEntranceProto.PendantEntrance();
                p.id = row.get("id").getAsLong();
                p.type = row.get("type").getAsInt();
                p.name = row.get("name").getAsString();
                p.url = row.get("url").getAsString();
                p.sort = row.get("sort").getAsLong();
                p.payload = row.get("payload").getAsString();
                if (row.has("jumpLink")) p.jumpLink = row.get("jumpLink").getAsString();
                if (row.has("weight")) p.weight = row.get("weight").getAsLong();
                found.add(p);
            }
        }
        list.header.msg = "success";
        list.pendants = found.toArray(new PendantEntranceProto.PendantEntrance[0]);
        return PbServiceAdapter.pack(1109, rsp);
    }
}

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
}

// Server stand-in: the pendant (entrance) service on the PB channel, app id 15907 (63337 on the test
// setting). Request uri 1108 = PendantMessage with a PendantListReq -> reply uri 1109 with the entrances of
// that type for the requesting context: table "pendants" rows {type, id, payload(JSON text)}; the reply
// echoes the request's context. An unknown type gets an empty list.
// The play centre (FtsBaseDataLoader: side carousel / channel play entries) on the same app ids: request
// uri 9980 = HomeProto.PendantRequest -> reply uri 9981 with the room's entries by slot (table
// playCenterEntries in pendant-data.json; the request's app id is FtsRequest.requestType, which the
// live-room plug-in sets).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.dreamer.h5protocolservice.adapter.PbServiceAdapter;
import com.yy.mobile.nano.HomeProto;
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
        if (PbServiceAdapter.uriOf(packet) == 9980) return playCenterReply(server, packet);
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

    /**
     * The play-centre entries of a room (FtsBaseDataLoader, uri 9980 -> 9981): rows of playCenterEntries
     * whose sid is the request's room (0 = every room) and whose gameType, when set, is the request's
     * entry game type, each in its slot (bottomLeft, side, bottomRight, sideCarousel); the reply echoes
     * the request's context and sid. A request without a room gets empty lists.
     */
    private static byte[] playCenterReply(ServerStandin server, byte[] packet) throws Exception {
        HomeProto.PendantRequest req = HomeProto.PendantRequest.parseFrom(PbServiceAdapter.unpack(packet));
        int gameType = req.entryParams == null ? 0 : req.entryParams.gameType;
        List<HomeProto.SideEntry> bottomLeft = new ArrayList<>();
        List<HomeProto.SideEntry> side = new ArrayList<>();
        List<HomeProto.SideEntry> bottomRight = new ArrayList<>();
        List<HomeProto.SideEntry> carousel = new ArrayList<>();
        ServerStore store = server.store();
        synchronized (store) {
            for (JsonElement e : store.rows("playCenterEntries")) {
                JsonObject row = e.getAsJsonObject();
                long sid = row.get("sid").getAsLong();
                if (req.sid <= 0 || (sid != 0 && sid != req.sid)) continue;
                if (row.has("gameType") && row.get("gameType").getAsInt() != gameType) continue;
                HomeProto.SideEntry entry = new HomeProto.SideEntry();
                entry.id = row.get("id").getAsInt();
                entry.title = row.get("title").getAsString();
                entry.url = row.get("url").getAsString();
                if (row.has("extraJson")) entry.extraJson = row.get("extraJson").getAsString();
                if (row.has("sortOrder")) entry.sortOrder = row.get("sortOrder").getAsInt();
                if (row.has("sortIndex")) entry.sortIndex = row.get("sortIndex").getAsInt();
                if (row.has("entryType")) entry.entryType = row.get("entryType").getAsInt();
                if (row.has("needLogin")) entry.needLogin = row.get("needLogin").getAsBoolean();
                if (row.has("winType")) entry.winType = row.get("winType").getAsInt();
                if (row.has("winRadio")) entry.winRadio = row.get("winRadio").getAsString();
                if (row.has("hiddenWhenPassword")) entry.hiddenWhenPassword = row.get("hiddenWhenPassword").getAsBoolean();
                switch (row.get("slot").getAsString()) {
                    case "bottomLeft": bottomLeft.add(entry); break;
                    case "side": side.add(entry); break;
                    case "bottomRight": bottomRight.add(entry); break;
                    case "sideCarousel": carousel.add(entry); break;
                    default: break;
                }
            }
        }
        HomeProto.PendantRequest rsp = new HomeProto.PendantRequest();
        rsp.uri = 9981;
        rsp.sid = req.sid;
        rsp.context = req.context;
        rsp.dynamicEntryResp = new HomeProto.SideCarouselResponse();
        rsp.dynamicEntryResp.bottomLeftEntry = bottomLeft.toArray(new HomeProto.SideEntry[0]);
        rsp.dynamicEntryResp.sideEntry = side.toArray(new HomeProto.SideEntry[0]);
        rsp.dynamicEntryResp.bottomRightEntryApp = bottomRight.toArray(new HomeProto.SideEntry[0]);
        rsp.dynamicEntryResp.sideCarouselEntryApp = carousel.toArray(new HomeProto.SideEntry[0]);
        return PbServiceAdapter.pack(9981, rsp);
    }
}

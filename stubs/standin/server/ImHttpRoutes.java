// The HTTP paths of the IM plug-in's block list (paths ours, client imapi.ImServiceStandIn, which the
// plug-in's block.BlockService forwards to): table blocks {uid (who blocks), targetUid}. add stores the pair for the
// signed-in caller, remove drops it, state answers data.blocked. An unknown target or oneself is refused (result
// 400) and nothing changes; adding twice keeps one row.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

final class ImHttpRoutes {
    private ImHttpRoutes() {
    }

    static void install() {
        HttpServerStandIn.route("POST", "/im/block/add", req -> answer(req, true, false));
        HttpServerStandIn.route("POST", "/im/block/remove", req -> answer(req, false, false));
        HttpServerStandIn.route("GET", "/im/block/state", req -> answer(req, false, true));
    }

    private static JsonObject answer(HttpServerStandIn.Request req, boolean add, boolean query) {
        long uid = req.user().get("uid").getAsLong();
        long target = HttpRoutes.parseLong(req.query.get("targetUid"));
        JsonObject reply = new JsonObject();
        String why = null;
        if (ServerStore.getInstance().findUser(target) == null) {
            why = "unknown targetUid";
        } else if (target == uid) {
            why = "cannot block oneself";
        }
        if (why != null) {
            reply.addProperty("result", HttpRoutes.BAD_ARGUMENT);
            reply.addProperty("msg", why);
            return reply;
        }
        ServerStore store = ServerStore.getInstance();
        synchronized (store) {
            JsonObject row = null;
            for (Iterator<JsonElement> it = store.rows("blocks").iterator(); it.hasNext(); ) {
                JsonObject r = it.next().getAsJsonObject();
                if (r.get("uid").getAsLong() == uid && r.get("targetUid").getAsLong() == target) {
                    row = r;
                    if (!query && !add) it.remove();
                }
            }
            if (query) {
                JsonObject data = new JsonObject();
                data.addProperty("targetUid", target);
                data.addProperty("blocked", row != null);
                reply.add("data", data);
            } else if (add && row == null) {
                row = new JsonObject();
                row.addProperty("uid", uid);
                row.addProperty("targetUid", target);
                store.insert("blocks", row);
            }
        }
        reply.addProperty("result", HttpRoutes.OK);
        reply.addProperty("msg", "success");
        return reply;
    }
}

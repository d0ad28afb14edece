// The HTTP paths of the player-centre video preview: the tip-off about a user's video or
// picture (PlayerCenterVideoReportDialog -> report.ReportApi.reportUserTipOff, body ReportData {type, uid,
// list}), stored in table tipOffs as {id, reporter, uid, type, list} for the signed-in caller. An unknown
// uid, oneself or an empty list is refused (result 400) and nothing is stored.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class PlayerPreviewHttpRoutes {
    private PlayerPreviewHttpRoutes() {
    }

    static void install() {
        HttpServerStandIn.route("POST", "/web/report/userTipOff", req -> {
            JsonObject user = req.user();
            JsonObject body = req.json().getAsJsonObject();
            long uid = body.has("uid") ? body.get("uid").getAsLong() : 0;
            JsonArray list = body.has("list") ? body.getAsJsonArray("list") : new JsonArray();
            String why = null;
            if (ServerStore.getInstance().findUser(uid) == null) {
                why = "被举报的用户不存在";
            } else if (uid == user.get("uid").getAsLong()) {
                why = "不能举报自己";
            } else if (list.size() == 0) {
                why = "举报内容为空";
            }
            JsonObject reply = new JsonObject();
            if (why != null) {
                reply.addProperty("result", HttpRoutes.BAD_ARGUMENT);
                reply.addProperty("msg", why);
                return reply;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", ServerStore.getInstance().rows("tipOffs").size() + 1);
            row.add("reporter", user.get("uid"));
            row.addProperty("uid", uid);
            row.addProperty("type", body.has("type") ? body.get("type").getAsInt() : 0);
            row.add("list", list.deepCopy());
            ServerStore.getInstance().insert("tipOffs", row);
            reply.addProperty("result", HttpRoutes.OK);
            reply.addProperty("msg", "success");
            return reply;
        });
    }
}

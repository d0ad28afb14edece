// Server stand-in smart requests of the share service (max 6288, sharetoken.ShareTokenApi), each computed from
// the store and the caller:
//   2661 -> 2662 make a token for a link: url (required), params (its query), source; the token is kept in table
//            "shareTokens" {token, url, params, source, uid}; the reply's data {token, url with its query, shareText
//            "<shareTokenText> ####token####"} ("{roomname}" in the text is the client's to fill);
//   2663 -> 2664 parse a token: what its link asks for (room topsid/subsid -> joinRoom, else params.action as a
//            navigation string; params.needLogin -> hasLoginAction); an unknown token gets result 1;
//   2667 -> 2668 report a used token (appends {token, uid} to "tokenReports"; unknown token: result 1);
//   2665 -> 2666 the risk pre-check before a token (core.powercorps.RiskVerifyApi): a caller whose user row holds a
//            "riskNotice" gets result 2 with that notice, any other caller result 0; a negative recordId: 400.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ShareTokenHandlers {
    static final int MAX = 6288;

    private ShareTokenHandlers() {
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.onSmart(MAX, 2661, 2662, (params, request) -> {
            String url = text(params, "url");
            if (url.isEmpty()) return HttpRoutes.envelope(400, "url is required", null);
            JsonObject query = params.has("params") && params.get("params").isJsonObject() ? params.getAsJsonObject("params") : new JsonObject();
            String token;
            synchronized (store) {
                token = "s" + request.uid() + "n" + (store.rows("shareTokens").size() + 1);
                JsonObject row = new JsonObject();
                row.addProperty("token", token);
                row.addProperty("url", url);
                row.add("params", query.deepCopy());
                row.addProperty("source", text(params, "source"));
                row.addProperty("uid", request.uid());
                store.insert("shareTokens", row);
            }
            StringBuilder link = new StringBuilder(url);
            char sep = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, JsonElement> e : query.entrySet()) {
                link.append(sep).append(e.getKey()).append('=').append(e.getValue().getAsString());
                sep = '&';
            }
            JsonObject config = store.find("shareConfig", "name", "shareTokenText");
            String text = config == null ? "{roomname}" : config.get("value").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("url", link.toString());
            data.addProperty("shareText", text + " ####" + token + "####");
            return HttpRoutes.envelope(0, "success", data);
        });
        server.onSmart(MAX, 2663, 2664, (params, request) -> {
            JsonObject row = store.find("shareTokens", "token", text(params, "token"));
            if (row == null) return HttpRoutes.envelope(1, "unknown token", null);
            JsonObject query = row.getAsJsonObject("params");
            JsonObject data = new JsonObject();
            long sid = number(query, "topsid");
            data.addProperty("sid", sid);
            data.addProperty("ssid", number(query, "subsid"));
            data.addProperty("templateId", number(query, "templateId"));
            data.addProperty("source", row.get("source").getAsString());
            data.addProperty("app", "dreamer");
            data.addProperty("hasLoginAction", "1".equals(text(query, "needLogin")));
            data.addProperty("joinRoom", sid > 0);
            if (sid <= 0 && query.has("action")) data.addProperty("action", text(query, "action"));
            return HttpRoutes.envelope(0, "success", data);
        });
        server.onSmart(MAX, 2667, 2668, (params, request) -> {
            String token = text(params, "token");
            if (store.find("shareTokens", "token", token) == null) return HttpRoutes.envelope(1, "unknown token", null);
            JsonObject row = new JsonObject();
            row.addProperty("token", token);
            row.addProperty("uid", request.uid());
            store.insert("tokenReports", row);
            return HttpRoutes.envelope(0, "success", null);
        });
        server.onSmart(MAX, 2665, 2666, (params, request) -> {
            if (number(params, "recordId") < 0) return HttpRoutes.envelope(400, "记录编号有误", null);
            JsonObject user = store.findUser(request.uid());
            String notice = user == null ? "" : text(user, "riskNotice");
            return notice.isEmpty() ? HttpRoutes.envelope(0, "success", null) : HttpRoutes.envelope(2, notice, null);
        });
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static long number(JsonObject o, String field) {
        try {
            return Long.parseLong(text(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

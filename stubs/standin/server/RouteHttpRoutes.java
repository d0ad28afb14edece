// HTTP path of the URI routes on the server stand-in: server links. GET
// /zhuiya_recommend/jump_action/parse?jumpAction=<the URL-encoded server link>&position= answers the
// app link the server resolves it to (table "jumpActions": link -> jumpAction), URL-encoded as the
// client decodes it, in {result, msg, data: {jumpAction}}; a link the table lacks answers result 404
// with msg and no data (the client shows the msg); a missing link answers BAD_ARGUMENT.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

final class RouteHttpRoutes {
    static final int NOT_FOUND = 404;

    private RouteHttpRoutes() {
    }

    static void install() {
        HttpServerStandIn.route("GET", "/zhuiya_recommend/jump_action/parse", req -> {
            String encoded = req.query.get("jumpAction");
            if (encoded == null || encoded.trim().isEmpty()) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "缺少要解析的链接", null);
            }
            String link = decode(encoded).trim();
            for (JsonElement e : ServerStore.getInstance().rows("jumpActions")) {
                JsonObject row = e.getAsJsonObject();
                if (link.equals(row.get("link").getAsString())) {
                    JsonObject data = new JsonObject();
                    data.addProperty("jumpAction", encode(row.get("jumpAction").getAsString()));
                    return HttpRoutes.envelope(HttpRoutes.OK, "success", data);
                }
            }
            return HttpRoutes.envelope(NOT_FOUND, "链接已失效", null);
        });
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

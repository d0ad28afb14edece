// The HTTP paths of the plug-in's core services: level configs of the profile core, the Me tab's sign and
// family state, follows and the portrait upload of the user core, each computed from the ServerStore (tables
// nobleConfigs, grownConfigs, activityMedalConfigs, signIns, familyRoles, familyContracts, revenueAccounts,
// follows in core-data.json; portraits) and the request.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CoreHttpRoutes {
    private CoreHttpRoutes() {
    }

    static void install() {
        // Storage upload token (core.upload2bos.BosUtils): a temporary token for one object key, recorded in
        // table "uploadTokens"; the file name is required.
        HttpServerStandIn.route("POST", "/upload/getUploadToken", req -> {
            JsonObject body = req.body == null || req.body.isEmpty() ? new JsonObject()
                    : com.google.gson.JsonParser.parseString(req.body).getAsJsonObject();
            String fileName = body.has("fileName") ? body.get("fileName").getAsString() : "";
            if (fileName.isEmpty()) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "fileName is required", null);
            }
            String busiId = body.has("busiId") ? body.get("busiId").getAsString() : "";
            JsonObject token = new JsonObject();
            token.addProperty("ak", "ak-" + busiId);
            token.addProperty("sk", "sk-" + busiId);
            token.addProperty("token", java.util.UUID.randomUUID().toString());
            token.addProperty("expiration", System.currentTimeMillis() + 3600_000L);
            String scheme = body.has("tokenType") && body.get("tokenType").getAsInt() == 1 ? "https" : "http";
            token.addProperty("endPoint", scheme + "://storage.local");
            token.addProperty("bucket", "uploads");
            token.addProperty("busiId", busiId);
            token.addProperty("pathPrefix", body.has("scene") && !body.get("scene").isJsonNull() ? "scene" + body.get("scene").getAsInt() : "");
            token.addProperty("fileName", fileName);
            token.addProperty("bs2Url", "bs2://files");
            ServerStore.getInstance().insert("uploadTokens", token.deepCopy());
            return HttpRoutes.envelope(HttpRoutes.OK, "success", token);
        });
        // Avatar picked without an upload (profile.CoreServiceLocator): form field avatar becomes the caller's avatar.
        HttpServerStandIn.route("POST", "/web/url_new_user_modified_avatar", req -> {
            String avatar = null;
            for (String pair : (req.body == null ? "" : req.body).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "avatar".equals(pair.substring(0, eq))) {
                    avatar = android.net.Uri.decode(pair.substring(eq + 1).replace('+', ' '));
                }
            }
            if (avatar == null || avatar.isEmpty()) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "avatar is required", null);
            }
            req.user().addProperty("avatar", avatar);
            return HttpRoutes.envelope(HttpRoutes.OK, "success", null);
        });
        // Risk-control report of a scene (the queue core's join): recorded in table "windControlReports" for the caller.
        HttpServerStandIn.route("POST", "/web/report/windControl", req -> {
            String strategy = req.query.get("strategy");
            if (strategy == null || strategy.isEmpty()) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "strategy is required", null);
            }
            JsonObject row = new JsonObject();
            row.add("uid", req.user().get("uid"));
            row.addProperty("strategy", strategy);
            ServerStore.getInstance().insert("windControlReports", row);
            return HttpRoutes.envelope(HttpRoutes.OK, "success", null);
        });
        // Profile core: noble / growth / activity-medal configs (NobleConfigEntity, GrownTagEntity: {data}).
        HttpServerStandIn.route("GET", "/web/noble_config", req -> dataOnly(ServerStore.getInstance().rows("nobleConfigs")));
        HttpServerStandIn.route("GET", "/web/grown_config", req -> dataOnly(ServerStore.getInstance().rows("grownConfigs")));
        // ActivityMedalConfigEntity: {result, data}; the "new" URL serves the medals of the new version.
        HttpServerStandIn.route("GET", "/web/activity_medal_config", req -> medals("old"));
        HttpServerStandIn.route("GET", "/web/activity_medal_config_new", req -> medals("new"));
        // Banner positions (PendantModel): the banners of a key, those for another game id left out.
        HttpServerStandIn.route("GET", "/web/pendant_banner", req -> {
            String key = req.query.get("key");
            if (key == null || key.isEmpty()) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "key is required", new JsonArray());
            }
            Long gid = HttpRoutes.longArg(req.query.get("gid"));
            JsonArray list = new JsonArray();
            for (JsonElement e : ServerStore.getInstance().rows("pendantBanners")) {
                JsonObject row = e.getAsJsonObject();
                boolean gidMatches = !row.has("gid") || (gid != null && row.get("gid").getAsLong() == gid);
                if (key.equals(row.get("key").getAsString()) && gidMatches) {
                    list.add(row.deepCopy());
                }
            }
            return HttpRoutes.envelope(HttpRoutes.OK, "success", list);
        });
        // Revenue account query (ZwFunImpl.buildUserAccountRequest via RevenueCoreKey): GET "." at the revenue
        // root, appId "turnover", data = {appId, cmd 1005, jsonMsg {uid, appId, ...}}, sign = md5("turnover" + data).
        // The reply {result 1, cmd, jsonMsg} carries the caller's accounts of that revenue app id as JSON text
        // (table "revenueAccounts": uid, appId, currencyType, amount); a bad sign, command or uid gets result -400.
        HttpServerStandIn.route("GET", "/", req -> {
            String data = req.query.get("data");
            JsonObject caller = req.user();
            JsonObject reply = new JsonObject();
            reply.addProperty("cmd", 1005);
            JsonObject cmd = data == null ? null : com.google.gson.JsonParser.parseString(data).getAsJsonObject();
            JsonObject inner = cmd == null || !cmd.has("jsonMsg") ? null : cmd.getAsJsonObject("jsonMsg");
            if (!"turnover".equals(req.query.get("appId")) || inner == null
                    || !com.yy.mobile.util.CryptoUtil.md5("turnover" + data).equals(req.query.get("sign"))
                    || cmd.get("cmd").getAsInt() != 1005 || inner.get("uid").getAsLong() != caller.get("uid").getAsLong()) {
                reply.addProperty("result", -400);
                return reply;
            }
            int appId = inner.get("appId").getAsInt();
            JsonArray accounts = new JsonArray();
            for (JsonElement e : ServerStore.getInstance().rows("revenueAccounts")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("uid").getAsLong() == caller.get("uid").getAsLong() && row.get("appId").getAsInt() == appId) {
                    JsonObject account = new JsonObject();
                    account.add("currencyType", row.get("currencyType"));
                    account.add("amount", row.get("amount"));
                    accounts.add(account);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("result", 1);
            answer.add("uid", caller.get("uid"));
            answer.addProperty("appId", appId);
            answer.add("accountList", accounts);
            reply.addProperty("result", 1);
            reply.addProperty("jsonMsg", answer.toString());
            return reply;
        });
        // Reverse geocode (SystemLocationManager): ll = encrypted "lat,lng"; the reply's data is the encrypted
        // address of the nearest place in table "places" (result 1 without ll or with one that doesn't decode).
        HttpServerStandIn.route("GET", "/web/location/getAddr", req -> {
            String ll = req.query.get("ll");
            double[] latLng = ll == null ? null : decodeLatLng(ll);
            if (latLng == null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("result", 1);
                reply.addProperty("msg", "ll is missing or invalid");
                return reply;
            }
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : ServerStore.getInstance().rows("places")) {
                JsonObject p = e.getAsJsonObject();
                double dLat = p.get("lat").getAsDouble() - latLng[0];
                double dLng = p.get("lng").getAsDouble() - latLng[1];
                double d = dLat * dLat + dLng * dLng;
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            JsonObject address = new JsonObject();
            address.addProperty("country", nearest == null ? "" : nearest.get("country").getAsString());
            address.addProperty("province", nearest == null ? "" : nearest.get("province").getAsString());
            address.addProperty("city", nearest == null ? "" : nearest.get("city").getAsString());
            JsonObject reply = new JsonObject();
            reply.addProperty("result", 0);
            reply.addProperty("data", util.crypto.CryptoUtil.encode(address.toString(), LOCATION_KEY));
            return reply;
        });
        // Me tab: today's sign state of the caller (SignTaskStateRsp: {result, msg, data{todaySignIn, todayFinishTask}}).
        HttpServerStandIn.route("GET", "/web/sign_task_state", req -> {
            long uid = req.user().get("uid").getAsLong();
            JsonObject row = signIn(uid, today());
            JsonObject state = new JsonObject();
            state.addProperty("todaySignIn", row != null);
            state.addProperty("todayFinishTask", row != null && row.has("taskDone") && row.get("taskDone").getAsBoolean());
            return HttpRoutes.envelope(HttpRoutes.OK, "success", state);
        });
        // Me tab family state (core.metab.UserSignHttp): the caller's role (UserFamilyRoleResp data: 0 user, 1 family
        // master, 2 anchor, 3 room owner) from table "familyRoles" (none: 0); a uid's contract (UserSignFamilyResp
        // data{sign}: 1 when table "familyContracts" holds the uid, else 0); an unknown uid gets result 400 and no data.
        HttpServerStandIn.route("GET", "/web/family/internal/role", req -> {
            JsonObject row = ServerStore.getInstance().find("familyRoles", "uid", req.user().get("uid").getAsLong());
            return HttpRoutes.envelope(HttpRoutes.OK, "success", new JsonPrimitive(row == null ? 0 : row.get("role").getAsInt()));
        });
        HttpServerStandIn.route("GET", "/web/newfamily/ambiguous/getContractInfo", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            if (ServerStore.getInstance().findUser(uid) == null) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "unknown uid", null);
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("sign", ServerStore.getInstance().find("familyContracts", "uid", uid) != null ? 1 : 0);
            return HttpRoutes.envelope(HttpRoutes.OK, "success", sign);
        });
        // Follow / unfollow (core.user.HomeUserCoreImpl, its full URL given whole to UserFollowService's @GET("{url}")):
        // cancel 0 adds uid -> liveId to table "follows", 1 takes it out; {code 1, msg}. A ticket that is not uid's,
        // an unknown liveId, oneself or another cancel gets code 400 and changes nothing.
        HttpServerStandIn.route("GET", "/live/follow", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            long target = HttpRoutes.parseLong(req.query.get("liveId"));
            String cancel = req.query.getOrDefault("cancel", "");
            ServerStore store = ServerStore.getInstance();
            JsonObject user = store.findUserByToken(req.query.get("ticket"));
            String why = user == null || user.get("uid").getAsLong() != uid ? "ticket is not uid's"
                    : !cancel.equals("0") && !cancel.equals("1") ? "cancel must be 0 or 1"
                    : FocusHandlers.check(store, uid, target);
            JsonObject reply = HttpRoutes.codeMsg(why == null ? 1 : HttpRoutes.BAD_ARGUMENT, why == null ? "success" : why, null);
            if (why != null) return reply;
            synchronized (store) {
                int at = FocusHandlers.row(store, uid, target);
                if (cancel.equals("1") && at >= 0) store.rows("follows").remove(at);
                if (cancel.equals("0") && at < 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("uid", uid);
                    row.addProperty("target", target);
                    store.insert("follows", row);
                }
            }
            return reply;
        });
        // Is-following (HomeUserCoreImpl.requestIsFollowing, its full URL given whole to UserFollowService's @GET("{url}")):
        // {code 1, msg, followed: 1 when table "follows" holds uid -> liveId, else 0}.
        HttpServerStandIn.route("GET", "/live/followStatus", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            long target = HttpRoutes.parseLong(req.query.get("liveId"));
            JsonObject reply = HttpRoutes.codeMsg(1, "success", null);
            synchronized (ServerStore.getInstance()) {
                reply.addProperty("followed", FocusHandlers.row(ServerStore.getInstance(), uid, target) >= 0 ? 1 : 0);
            }
            return reply;
        });
        // Portrait upload (HomeUserCoreImpl.reqUploadPortrait: multipart POST to ToastUtil.SOURCE with appid, uid, ticket,
        // ticket_type and the picture as "screenshot") -> LogoBean {code 0, msg, show_msg, data{"60*60", "100*100",
        // "144*144", "640*640": urls}}: the picture is listed in table "portraits" and its 100*100 url becomes the user's
        // avatar; a ticket that is not uid's or no picture gets code 400 with show_msg saying why.
        HttpServerStandIn.route("POST", "/portrait/upload", req -> {
            Map<String, String> parts = formParts(req);
            JsonObject user = ServerStore.getInstance().findUserByToken(parts.get("ticket"));
            String why = user == null || user.get("uid").getAsLong() != HttpRoutes.parseLong(parts.get("uid")) ? "登录凭证与用户不符"
                    : parts.getOrDefault("screenshot", "").isEmpty() ? "没有上传图片" : null;
            JsonObject reply = HttpRoutes.codeMsg(why == null ? HttpRoutes.OK : HttpRoutes.BAD_ARGUMENT, why == null ? "success" : why, null);
            reply.addProperty("show_msg", why == null ? "" : why);
            if (why != null) return reply;
            JsonArray portraits = ServerStore.getInstance().rows("portraits");
            String url = "http://" + req.header("host") + "/portrait/" + user.get("uid").getAsLong() + "_" + (portraits.size() + 1);
            JsonObject urls = new JsonObject();
            for (String size : new String[]{"60", "100", "144", "640"}) urls.addProperty(size + "*" + size, url + "_" + size + ".jpg");
            JsonObject row = new JsonObject();
            row.add("uid", user.get("uid"));
            row.addProperty("name", parts.getOrDefault("screenshot.filename", ""));
            row.add("urls", urls.deepCopy());
            portraits.add(row);
            user.addProperty("avatar", urls.get("100*100").getAsString());
            reply.add("data", urls);
            return reply;
        });
    }

    /** The parts of a multipart/form-data body by name (a file part also gives "<name>.filename"). */
    private static Map<String, String> formParts(HttpServerStandIn.Request req) {
        Map<String, String> parts = new HashMap<>();
        String type = req.header("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        Pattern name = Pattern.compile("\\bname=\"([^\"]*)\"");
        Pattern file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : req.body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher n = name.matcher(head);
            if (!n.find()) continue;
            String content = part.substring(split + 4);
            parts.put(n.group(1), content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
            Matcher f = file.matcher(head);
            if (f.find()) parts.put(n.group(1) + ".filename", f.group(1));
        }
        return parts;
    }

    /** The key the client's location crypto uses (the code's placeholder key). */
    static final String LOCATION_KEY = "YOUR_LOCATION_CRYPTO_KEY";

    static double[] decodeLatLng(String ll) {
        try {
            String[] parts = util.crypto.CryptoUtil.decode(ll, LOCATION_KEY).split(",");
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The day a sign-in row is kept under (yyyyMMdd, local time). */
    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    static JsonObject signIn(long uid, String day) {
        for (JsonElement e : ServerStore.getInstance().rows("signIns")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsLong() == uid && day.equals(row.get("day").getAsString())) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject dataOnly(JsonArray rows) {
        JsonObject reply = new JsonObject();
        reply.add("data", rows.deepCopy());
        return reply;
    }

    private static JsonObject medals(String version) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ServerStore.getInstance().rows("activityMedalConfigs")) {
            if (version.equals(e.getAsJsonObject().get("version").getAsString())) {
                list.add(e.deepCopy());
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", HttpRoutes.OK);
        reply.add("data", list);
        return reply;
    }
}

// The HTTP paths of the profile area, computed from the request and the ServerStore table
// reports (rows written by /web/report/personOrIm: id, uid (the reporter), targetUid, type, content, reason) and
// the Me tab's tables citrines, walletDisplays, commissionContracts, moduleSwitches, packets (wallet-data.json) and
// bagAccounts (discover-data.json).
package standin.server;

import com.google.gson.JsonObject;

final class MeHttpRoutes {
    private MeHttpRoutes() {
    }

    static void install() {
        installMeTab();
        // Share title of a user's profile (ProfileShareHttpRepo): the user row's "shareTitle" object (mainTitle,
        // subTitle) when the user has set one, else data without titles (the app then uses its own phrases);
        // an unknown uid gets result 400 and no data.
        HttpServerStandIn.route("GET", "/web/channel/skillcard/public/getShareProfileTitle", req -> {
            JsonObject row = ServerStore.getInstance().findUser(HttpRoutes.parseLong(req.query.get("uid")));
            JsonObject reply = new JsonObject();
            if (row == null) {
                reply.addProperty("result", HttpRoutes.BAD_ARGUMENT);
                reply.addProperty("msg", "unknown uid");
                return reply;
            }
            reply.addProperty("result", HttpRoutes.OK);
            reply.add("data", row.has("shareTitle") ? row.get("shareTitle").deepCopy() : new JsonObject());
            return reply;
        });
        // Last login area of a uid (profile page): the user row's "loginArea"; an unknown uid gets result 400.
        HttpServerStandIn.route("GET", "/user/loginArea/last", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            JsonObject row = ServerStore.getInstance().findUser(uid);
            JsonObject reply = new JsonObject();
            if (row == null) {
                reply.addProperty("result", HttpRoutes.BAD_ARGUMENT);
                reply.addProperty("msg", "unknown uid");
                return reply;
            }
            JsonObject data = new JsonObject();
            data.addProperty("uid", uid);
            if (row.has("loginArea")) data.add("area", row.get("loginArea"));
            reply.addProperty("result", HttpRoutes.OK);
            reply.add("data", data);
            return reply;
        });
        // Report of a user (ReportViewModel: the uploaded evidence as content, type 1 = person): stored for
        // the signed-in caller (the IM plug-in's report sends the evidence as reason); an unknown target, oneself
        // or neither content nor reason is refused and nothing is stored.
        HttpServerStandIn.route("POST", "/web/report/personOrIm", req -> {
            JsonObject user = req.user();
            long target = HttpRoutes.parseLong(req.query.get("targetUid"));
            String content = req.query.getOrDefault("content", "").trim();
            String reason = req.query.getOrDefault("reason", "").trim();
            JsonObject reply = new JsonObject();
            String why = null;
            if (ServerStore.getInstance().findUser(target) == null) {
                why = "被举报的用户不存在";
            } else if (target == user.get("uid").getAsLong()) {
                why = "不能举报自己";
            } else if (content.isEmpty() && reason.isEmpty()) {
                why = "举报内容为空";
            }
            if (why != null) {
                reply.addProperty("result", HttpRoutes.BAD_ARGUMENT);
                reply.addProperty("msg", why);
                return reply;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", ServerStore.getInstance().rows("reports").size() + 1);
            row.add("uid", user.get("uid"));
            row.addProperty("targetUid", target);
            row.addProperty("type", (int) HttpRoutes.parseLong(req.query.get("type")));
            row.addProperty("content", content);
            row.addProperty("reason", reason);
            ServerStore.getInstance().insert("reports", row);
            reply.addProperty("result", HttpRoutes.OK);
            reply.addProperty("msg", "success");
            return reply;
        });
    }

    /** The Me tab's paths: a user's honor grade and his own (UGC) room, from his user row; the card's amounts and the menu's entrances. */
    static void installMeTab() {
        // Card's citrine amount (ProfileViewModel.requestUserHuangzuan: HomeFunApi.userHuangzuanUrl + the web token)
        // -> YellowDiamondRsp {code, msg, data{amount, successWithdrawAmount, toRevenueAmount}}: the token's user's
        // row of table "citrines" (none: 0); a ticket of no user gets code 400 and no data.
        HttpServerStandIn.route("GET", "/web/user_query_citrine", req -> {
            JsonObject user = ServerStore.getInstance().findUserByToken(req.query.get("ticket"));
            if (user == null) return HttpRoutes.codeMsg(HttpRoutes.BAD_ARGUMENT, "unknown ticket", null);
            JsonObject row = ServerStore.getInstance().find("citrines", "uid", user.get("uid").getAsLong());
            JsonObject data = new JsonObject();
            for (String field : new String[]{"amount", "successWithdrawAmount", "toRevenueAmount"}) {
                data.addProperty(field, row == null || !row.has(field) ? 0 : row.get(field).getAsLong());
            }
            return HttpRoutes.codeMsg(HttpRoutes.OK, "success", data);
        });
        // Card's wallet currency (IncomeDisplayRepo) -> IncomeDisplayEntity {result, msg, walletDisplayCurrency,
        // walletDisplayIcon}: the caller's row of table "walletDisplays" (currency, icon); none: currency 0, the app's own.
        HttpServerStandIn.route("GET", "/web/entry/internal/income", req -> {
            JsonObject row = ServerStore.getInstance().find("walletDisplays", "uid", req.user().get("uid").getAsLong());
            JsonObject reply = HttpRoutes.envelope(HttpRoutes.OK, "success", null);
            reply.addProperty("walletDisplayCurrency", row == null ? 0 : row.get("currency").getAsInt());
            reply.addProperty("walletDisplayIcon", row == null || !row.has("icon") ? "" : row.get("icon").getAsString());
            return reply;
        });
        // Love-cash contract (LoveCashRepo on HGameHostProvider) -> LoveEntranceEntity {code (1 = ok), msg,
        // data{isContract, uid}}: whether table "commissionContracts" holds the ticket's user; a ticket of no user
        // gets code 400 and no data.
        HttpServerStandIn.route("GET", "/commission/cloud/isContract", req -> {
            JsonObject user = ServerStore.getInstance().findUserByToken(req.query.get("ticket"));
            if (user == null) return HttpRoutes.codeMsg(HttpRoutes.BAD_ARGUMENT, "unknown ticket", null);
            long uid = user.get("uid").getAsLong();
            JsonObject data = new JsonObject();
            data.addProperty("isContract", ServerStore.getInstance().find("commissionContracts", "uid", uid) != null);
            data.addProperty("uid", uid);
            return HttpRoutes.codeMsg(1, "success", data);
        });
        // My packet (MyPacketActivity: UrlConstants.MY_PACKET_LIST_URL?page&pageSize&clientType&ticket) -> MyPacketDataEntity
        // {result, msg, total, hasMore, datas}: the ticket's user's rows of table "packets" (uid, id, name, num,
        // presentType, detail, cdkey, exchangeUrl, combinationDetail, createTime in ms), newest first, page from 1;
        // a ticket of no user or a bad page gets result 400 and an empty datas.
        HttpServerStandIn.route("GET", "/web/my_packet_list_url", req -> {
            JsonObject user = ServerStore.getInstance().findUserByToken(req.query.get("ticket"));
            Integer page = HttpRoutes.intArg(req.query.get("page"));
            Integer size = HttpRoutes.intArg(req.query.get("pageSize"));
            if (user == null || page == null || size == null || page < 1 || size < 1) {
                JsonObject refused = HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT,
                        user == null ? "unknown ticket" : "page >= 1 and pageSize >= 1 required", null);
                refused.add("datas", new com.google.gson.JsonArray());
                return refused;
            }
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement e : ServerStore.getInstance().rows("packets")) {
                if (e.getAsJsonObject().get("uid").getAsLong() == user.get("uid").getAsLong()) rows.add(e.getAsJsonObject());
            }
            rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            com.google.gson.JsonArray datas = new com.google.gson.JsonArray();
            long from = (long) (page - 1) * size;
            for (long i = from; i < Math.min(rows.size(), from + size); i++) datas.add(rows.get((int) i).deepCopy());
            JsonObject reply = HttpRoutes.envelope(HttpRoutes.OK, "success", null);
            reply.addProperty("total", rows.size());
            reply.addProperty("hasMore", from + size < rows.size());
            reply.add("datas", datas);
            return reply;
        });
        // The caller's bag (bag.BagCoreImpl, GameTimeActivity's cards), from the caller's row of table "bagAccounts"
        // (uid, queueJumpTimes, queueJumpMins, timingCardMins, permanentTimeMins, restFreeTimeMins; none: all 0):
        // queue-jump cards -> FreeQueueCardBean {result, queuingAccount}; play time -> GameFreeTimeBean {result,
        // timingAccount}. A request without a valid ticket gets HTTP 401.
        HttpServerStandIn.route("GET", "/bag/freeQueueCard", req -> {
            JsonObject row = bagAccount(req);
            JsonObject account = new JsonObject();
            account.addProperty("queueJumpTimes", row.get("queueJumpTimes").getAsInt());
            account.addProperty("queueJumpMins", row.get("queueJumpMins").getAsLong());
            JsonObject reply = HttpRoutes.envelope(HttpRoutes.OK, "success", null);
            reply.add("queuingAccount", account);
            return reply;
        });
        HttpServerStandIn.route("GET", "/bag/gameFreeTime", req -> {
            JsonObject row = bagAccount(req);
            JsonObject account = new JsonObject();
            for (String name : new String[]{"timingCardMins", "permanentTimeMins", "restFreeTimeMins"}) {
                account.addProperty(name, row.get(name).getAsLong());
            }
            JsonObject reply = HttpRoutes.envelope(HttpRoutes.OK, "success", null);
            reply.add("timingAccount", account);
            return reply;
        });
        // Module switch (VoiceCashRepo: module 92, voice cash) -> SwitchStatus {moduleId, status (1 = on)}: the
        // module's row of table "moduleSwitches" (none: off); no moduleId gets result 400 and status 0.
        HttpServerStandIn.route("GET", "/module_switch/get_module_switch_info", req -> {
            String moduleId = req.query.getOrDefault("moduleId", "").trim();
            JsonObject row = moduleId.isEmpty() ? null : ServerStore.getInstance().find("moduleSwitches", "moduleId", moduleId);
            JsonObject reply = moduleId.isEmpty() ? HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "moduleId is empty", null)
                    : HttpRoutes.envelope(HttpRoutes.OK, "success", null);
            reply.addProperty("moduleId", moduleId);
            reply.addProperty("status", row == null ? 0 : row.get("status").getAsInt());
            return reply;
        });
        // Honor grade (HonorLvFragment, zwapi.ZWFunApi on UrlConstants.HONOR_GRADE_URL): the row's "honor";
        // an unknown uid gets result 400 and no data.
        HttpServerStandIn.route("GET", "/web/honor_grade_url/grade", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            JsonObject row = ServerStore.getInstance().findUser(uid);
            JsonObject reply = new JsonObject();
            if (row == null) {
                reply.addProperty("result", HttpRoutes.BAD_ARGUMENT);
                reply.addProperty("msg", "unknown uid");
                return reply;
            }
            JsonObject honor = row.has("honor") ? row.getAsJsonObject("honor") : new JsonObject();
            JsonObject data = honor.deepCopy();
            data.addProperty("uid", uid);
            data.addProperty("result", 0);
            reply.addProperty("result", HttpRoutes.OK);
            reply.add("data", data);
            return reply;
        });
        // Native ad of a slot (the ad SDK stand-in, com.yy.dreamer.adapi.AdServiceStandIn): the "ads" row of the
        // slot; a slot without an ad gets success and no data; no slot gets result 400.
        HttpServerStandIn.route("GET", "/ad/native", req -> {
            String slot = req.query.getOrDefault("slot", "").trim();
            JsonObject reply = new JsonObject();
            if (slot.isEmpty()) {
                reply.addProperty("result", HttpRoutes.BAD_ARGUMENT);
                reply.addProperty("msg", "slot is empty");
                return reply;
            }
            JsonObject ad = ServerStore.getInstance().find("ads", "slot", slot);
            reply.addProperty("result", HttpRoutes.OK);
            if (ad != null) reply.add("data", ad.deepCopy());
            return reply;
        });
        // Debug AI-avatar generator (MeSimpleHeaderFragmentNew, base: setting standin.aiavatar.base or
        // standin.http.base + /aiavatar), table "aiAvatars" (uid, id, name, state, appUrl, appBackupUrl):
        // history lists the uid's rows; img2img makes a row (state 2) whose candidates derive from img_url;
        // select makes the row holding img chosen (state 1, appUrl = img), an unknown img gets result 400.
        HttpServerStandIn.route("GET", "/aiavatar/history", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement e : ServerStore.getInstance().rows("aiAvatars")) {
                if (e.getAsJsonObject().get("uid").getAsLong() == uid) list.add(e.deepCopy());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("result", HttpRoutes.OK);
            reply.add("data", list);
            return reply;
        });
        HttpServerStandIn.route("GET", "/aiavatar/img2img", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            String src = req.query.getOrDefault("img_url", "");
            JsonObject reply = new JsonObject();
            if (src.isEmpty()) {
                reply.addProperty("result", HttpRoutes.BAD_ARGUMENT);
                reply.addProperty("msg", "img_url is empty");
                return reply;
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("id", ServerStore.getInstance().rows("aiAvatars").size() + 1);
            row.addProperty("name", req.query.getOrDefault("name", ""));
            row.addProperty("state", 2);
            com.google.gson.JsonArray candidates = new com.google.gson.JsonArray();
            candidates.add(src + "?variant=1");
            candidates.add(src + "?variant=2");
            row.add("appBackupUrl", candidates);
            ServerStore.getInstance().insert("aiAvatars", row);
            reply.addProperty("result", HttpRoutes.OK);
            return reply;
        });
        HttpServerStandIn.route("GET", "/aiavatar/select", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            String img = req.query.getOrDefault("img", "");
            JsonObject reply = new JsonObject();
            for (com.google.gson.JsonElement e : ServerStore.getInstance().rows("aiAvatars")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("uid").getAsLong() == uid && row.has("appBackupUrl")
                        && row.getAsJsonArray("appBackupUrl").contains(new com.google.gson.JsonPrimitive(img))) {
                    row.addProperty("state", 1);
                    row.addProperty("appUrl", img);
                    reply.addProperty("result", HttpRoutes.OK);
                    return reply;
                }
            }
            reply.addProperty("result", HttpRoutes.BAD_ARGUMENT);
            reply.addProperty("msg", "unknown img");
            return reply;
        });
        // Own room entrance (HomeHttpApi.getMyUgcEntrance): the row's "ugcRoom" with its owner; a user
        // without one gets success and no data; an unknown uid gets result 400.
        HttpServerStandIn.route("GET", "/web/ugc/myEntrance", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            JsonObject row = ServerStore.getInstance().findUser(uid);
            JsonObject reply = new JsonObject();
            if (row == null) {
                reply.addProperty("result", HttpRoutes.BAD_ARGUMENT);
                reply.addProperty("msg", "unknown uid");
                return reply;
            }
            reply.addProperty("result", HttpRoutes.OK);
            if (row.has("ugcRoom")) {
                JsonObject data = row.getAsJsonObject("ugcRoom").deepCopy();
                data.addProperty("uid", uid);
                reply.add("data", data);
            }
            return reply;
        });
    }

    /** The caller's row of table "bagAccounts", with every count 0 when it has none. */
    private static JsonObject bagAccount(HttpServerStandIn.Request req) {
        JsonObject row = ServerStore.getInstance().find("bagAccounts", "uid", req.user().get("uid").getAsLong());
        if (row != null) return row;
        JsonObject none = new JsonObject();
        for (String name : new String[]{"queueJumpTimes", "queueJumpMins", "timingCardMins", "permanentTimeMins", "restFreeTimeMins"}) {
            none.addProperty(name, 0);
        }
        return none;
    }
}

// Server stand-in smart requests of the follow (focus) service, max 6188, on the table "follows"
// (a row {uid, target}: uid follows target), for the caller (the request's uid):
//   2563 -> 2564 follow {uid}: adds the row caller -> uid (once); the reply's data is the relation after it,
//   2565 -> 2566 unfollow {uid}: removes that row; the reply's data is the relation after it,
//   2567 -> 2568 follow state {uid}: the relation as it stands.
// The relation is {uid, status}: 0 not followed, 1 followed, 2 followed both ways (relation.FocusRelation).
// A missing or non-positive uid, an unknown user, or following oneself: result 400 and nothing changes.
// The counts of 2560 (CoreSvcHandlers) read the same table, so the next count shows each write.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class FocusHandlers {
    static final int MAX = 6188;

    private FocusHandlers() {
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.onSmart(MAX, 2563, 2564, (params, request) -> {
            long target = target(params);
            String error = check(store, request.uid(), target);
            if (error != null) return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, error, null);
            synchronized (store) {
                if (row(store, request.uid(), target) < 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("uid", request.uid());
                    row.addProperty("target", target);
                    store.insert("follows", row);
                }
            }
            return HttpRoutes.envelope(0, "success", relation(store, request.uid(), target));
        });
        server.onSmart(MAX, 2565, 2566, (params, request) -> {
            long target = target(params);
            String error = check(store, request.uid(), target);
            if (error != null) return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, error, null);
            synchronized (store) {
                int index = row(store, request.uid(), target);
                if (index >= 0) store.rows("follows").remove(index);
            }
            return HttpRoutes.envelope(0, "success", relation(store, request.uid(), target));
        });
        server.onSmart(MAX, 2567, 2568, (params, request) -> {
            long target = target(params);
            if (target <= 0) return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "uid is required", null);
            return HttpRoutes.envelope(0, "success", relation(store, request.uid(), target));
        });
    }

    private static long target(JsonObject params) {
        return params.has("uid") ? params.get("uid").getAsLong() : 0;
    }

    /** Why caller may not follow target (null when it may). */
    static String check(ServerStore store, long caller, long target) {
        if (target <= 0) return "缺少要关注的用户";
        if (caller <= 0) return "请先登录";
        if (caller == target) return "不能关注自己";
        if (store.findUser(target) == null) return "用户" + target + "不存在";
        return null;
    }

    /** Index of the row from -> to in "follows", or -1. */
    static int row(ServerStore store, long from, long to) {
        JsonArray rows = store.rows("follows");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (row.get("uid").getAsLong() == from && row.get("target").getAsLong() == to) return i;
        }
        return -1;
    }

    private static JsonObject relation(ServerStore store, long caller, long target) {
        int status;
        synchronized (store) {
            boolean follows = row(store, caller, target) >= 0;
            status = !follows ? 0 : row(store, target, caller) >= 0 ? 2 : 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", target);
        data.addProperty("status", status);
        return data;
    }
}

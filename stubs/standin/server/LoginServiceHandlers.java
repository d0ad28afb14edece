// Server stand-in of the login service (reached through the protocol SDK's login module, see
// com.bratevik.api.ProtoMgrStandin): batch user info (10015, audit view 10041) and the pending
// text-audit state of one user (10043), computed from the store's users. A user row may hold
// "auditing": {prop: pending text} and "modifyCount": {prop: n}.
package standin.server;

import com.bratevik.api.login.LoginEvent;
import com.bratevik.api.login.LoginRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class LoginServiceHandlers {
    private LoginServiceHandlers() {
    }

    private static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A user property by the login service's name, from the store row. */
    static String prop(JsonObject row, String name) {
        switch (name) {
            case "id": return text(row, "uid");
            case "sex": return text(row, "gender");
            case "intro": return text(row, "description");
            case "yyno": return text(row, "yyNo");
            case "stage_name": return text(row, "nick");
            case "custom_logo": case "hd_logo_100": case "hd_logo_144": case "hd_logo_640": return text(row, "avatar");
            default: return text(row, name);
        }
    }

    /** The reply event (already filled) of a login-service request. */
    public static Object handle(LoginRequest.Req req) {
        ServerStore store = ServerStore.getInstance();
        if (req instanceof LoginRequest.GetIMUInfoReq) {
            LoginRequest.GetIMUInfoReq r = (LoginRequest.GetIMUInfoReq) req;
            LoginEvent.ETIMUInfoKeyVal evt = req instanceof LoginRequest.GetIMUInfoAuditReq
                    ? new LoginEvent.ETIMUInfoKeyValAudit() : new LoginEvent.ETIMUInfoKeyVal();
            evt.ctx = r.ctx;
            evt.resCode = r.mUids == null || r.mUids.length == 0 ? 1 : 0;
            synchronized (store) {
                for (long uid : r.mUids == null ? new long[0] : r.mUids) {
                    JsonObject row = store.findUser(uid);
                    if (row == null) continue;
                    LoginEvent.UInfo u = new LoginEvent.UInfo();
                    for (byte[] p : r.mProps) {
                        String name = new String(p, StandardCharsets.UTF_8);
                        u.info.put(name, prop(row, name).getBytes(StandardCharsets.UTF_8));
                    }
                    evt.uinfos.add(u);
                }
            }
            return evt;
        }
        if (req instanceof LoginRequest.GetUserTextInfoAuditReq) {
            LoginRequest.GetUserTextInfoAuditReq r = (LoginRequest.GetUserTextInfoAuditReq) req;
            LoginEvent.ETGetUserTextInfoAuditRes evt = new LoginEvent.ETGetUserTextInfoAuditRes();
            evt.mUid = r.mUid;
            synchronized (store) {
                JsonObject row = store.findUser(r.mUid);
                if (row == null) {
                    evt.mResCode = 1;
                    return evt;
                }
                JsonObject auditing = row.has("auditing") ? row.getAsJsonObject("auditing") : new JsonObject();
                JsonObject counts = row.has("modifyCount") ? row.getAsJsonObject("modifyCount") : new JsonObject();
                for (int i = 0; i < r.mProps.size(); i++) {
                    String name = new String(r.mProps.get(i), StandardCharsets.UTF_8);
                    evt.mKeyIndex.put(name, i);
                    evt.mIsAuditing.add(auditing.has(name));
                    evt.mAuditingText.add(text(auditing, name).getBytes(StandardCharsets.UTF_8));
                    evt.mModifyCount.add(counts.has(name) ? counts.get(name).getAsInt() : 0);
                }
            }
            return evt;
        }
        throw new IllegalArgumentException("unknown login request " + req);
    }
}

// Stands in for the protocol SDK's login-service requests: batch user-info lookups (plain and
// audit view) and the pending text-audit lookup of one user.
package com.bratevik.api.login;

import java.util.ArrayList;
import java.util.List;

public final class LoginRequest {
    private LoginRequest() {
    }

    public abstract static class Req {
        public abstract int type();
    }

    public static class GetIMUInfoReq extends Req {
        public String ctx = "";
        public long[] mUids = new long[0];
        public List<byte[]> mProps = new ArrayList<>();

        @Override
        public int type() {
            return 10015;
        }
    }

    public static class GetIMUInfoAuditReq extends GetIMUInfoReq {
        public String defaultNick = "";

        @Override
        public int type() {
            return 10041;
        }
    }

    public static class GetUserTextInfoAuditReq extends Req {
        public long mUid;
        public List<byte[]> mProps = new ArrayList<>();

        @Override
        public int type() {
            return 10043;
        }
    }
}

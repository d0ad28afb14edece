// Stands in for the protocol SDK's login-service reply events, each with its message id:
// profile-edit replies (10014 audit view, 10016), batch user info (10015, 10041 audit view) and the
// pending text-audit state (10043).
package com.bratevik.api.login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginEvent {
    private LoginEvent() {
    }

    public static class ETUInfoModRes {
        public int resCode;
        public byte[] limitEndTime;
        /** changed properties by property id (2 nick, 3 birthday, 5 gender, 8 area, 9 province, 10 city, 54 sign, 56 intro) */
        public android.util.SparseArray<byte[]> props = new android.util.SparseArray<>();
        public String errRsn = "";
    }

    public static class ETUInfoModAuditRes extends ETUInfoModRes {
    }

    /** One user's properties (name -> UTF-8 value). */
    public static class UInfo {
        public Map<String, byte[]> info = new HashMap<>();
    }

    public static class ETIMUInfoKeyVal {
        public int resCode;
        public String ctx = "";
        public List<UInfo> uinfos = new ArrayList<>();
    }

    public static class ETIMUInfoKeyValAudit extends ETIMUInfoKeyVal {
    }

    public static class ETGetUserTextInfoAuditRes {
        public int mResCode;
        public long mUid;
        public Map<String, Integer> mKeyIndex = new HashMap<>();
        public List<Boolean> mIsAuditing = new ArrayList<>();
        public List<byte[]> mAuditingText = new ArrayList<>();
        public List<Integer> mModifyCount = new ArrayList<>();
    }
}

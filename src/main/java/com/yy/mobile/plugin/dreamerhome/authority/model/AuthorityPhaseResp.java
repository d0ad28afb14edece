package com.yy.mobile.plugin.dreamerhome.authority.model;

import com.yy.dreamer.wra.bean.AuthorityPhase;

/**
 * Reply of the agreement check: result 0 on success, msg, and the user's agreement phase in data.
 */
public class AuthorityPhaseResp {
    private int result = -1;
    private String msg = "";
    private AuthorityPhase data;

    public boolean isSuccess() {
        return result == 0 && data != null;
    }

    public AuthorityPhase getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AuthorityPhaseResp{result=" + result + ", msg=" + msg + ", data=" + data + "}";
    }
}

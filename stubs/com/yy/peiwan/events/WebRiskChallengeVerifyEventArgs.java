// Stand-in for the web module's risk-challenge result event: the verification web page posts it
// on the EventBus when the user finishes the challenge (code 1 = passed) with what the token query
// needs to retry.
package com.yy.peiwan.events;

public class WebRiskChallengeVerifyEventArgs {
    private final int code;
    private final String verifyCode;
    private final long recordId;
    private final String verifyToken;

    public WebRiskChallengeVerifyEventArgs(int code, String verifyCode, long recordId, String verifyToken) {
        this.code = code;
        this.verifyCode = verifyCode;
        this.recordId = recordId;
        this.verifyToken = verifyToken;
    }

    public int getCode() { return code; }
    public String getVerifyCode() { return verifyCode; }
    public long getRecordId() { return recordId; }
    public String getVerifyToken() { return verifyToken; }

    @Override
    public String toString() {
        return "WebRiskChallengeVerifyEventArgs(code=" + code + ", recordId=" + recordId + ")";
    }
}

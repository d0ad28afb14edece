// Stand-in for the app's user-agreement state bean (the server's answer to the agreement check):
// phase 0 = the user agreed to the current terms, 1 = first notice (acknowledge only), 2 = changed
// terms that need consent; authInfoUrl is the terms page. Anything else (or no page for phase 1/2)
// is invalid.
package com.yy.dreamer.wra.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorityPhase implements Parcelable {
    private int phase;
    private String authInfoUrl = "";

    public AuthorityPhase() {
    }

    public AuthorityPhase(int phase, String authInfoUrl) {
        this.phase = phase;
        this.authInfoUrl = authInfoUrl;
    }

    public int getPhase() {
        return phase;
    }

    public String getAuthInfoUrl() {
        return authInfoUrl;
    }

    public boolean isAgreed() {
        return phase == 0;
    }

    public boolean isInvalid() {
        if (phase == 0) return false;
        return (phase != 1 && phase != 2) || authInfoUrl == null || authInfoUrl.isEmpty();
    }

    @Override
    public String toString() {
        return "AuthorityPhase{phase=" + phase + ", authInfoUrl=" + authInfoUrl + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(phase);
        dest.writeString(authInfoUrl);
    }

    public static final Creator<AuthorityPhase> CREATOR = new Creator<AuthorityPhase>() {
        @Override
        public AuthorityPhase createFromParcel(Parcel in) {
            return new AuthorityPhase(in.readInt(), in.readString());
        }

        @Override
        public AuthorityPhase[] newArray(int size) {
            return new AuthorityPhase[size];
        }
    };
}

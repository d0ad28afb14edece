// Stand-in for the app's parsed share-token bean: what a pasted token asks for (log in first, a
// navigation string, or joining room sid/ssid) and where it came from.
package com.yy.core.powercorps.bean;

public class TokenData {
    public long sid;
    public long ssid;
    public String source = "";
    public String ext;
    public String app = "";
    public long templateId;
    public boolean hasLoginAction;
    public String action;
    public boolean joinRoom;

    public long getSid() { return sid; }
    public long getSsid() { return ssid; }
    public String getSource() { return source; }
    public String getExt() { return ext; }
    public String getApp() { return app; }
    public long getTemplateId() { return templateId; }
    public boolean getHasLoginAction() { return hasLoginAction; }
    public String getAction() { return action; }
    public boolean getJoinRoom() { return joinRoom; }

    @Override
    public String toString() {
        return "TokenData(sid=" + sid + ", ssid=" + ssid + ", source=" + source + ", hasLoginAction=" + hasLoginAction
                + ", action=" + action + ", joinRoom=" + joinRoom + ")";
    }
}

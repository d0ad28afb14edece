// Stand-in for the app's H5 protocol request descriptor: which app id / uri a PB service serves and its
// service type.
package com.yy.dreamer.h5protocolservice;

public class H5ProtocolRequest {
    public int appid;
    public int uri;
    public int type;

    public int getAppid() { return appid; }
    public void setAppid(int appid) { this.appid = appid; }
    public int getUri() { return uri; }
    public void setUri(int uri) { this.uri = uri; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}

// Stand-in for the app-update library's answer bean: the newer version the update server offers
// (version, description shown in the prompt, download path, md5 of the package, updateType
// 1 = optional, 2 = forced).
package com.duowan.appupdatelib.bean;

public class UpdateEntity {
    public static final int TYPE_OPTIONAL = 1;
    public static final int TYPE_FORCE = 2;

    public String ver = "";
    public String des = "";
    public String url = "";
    public String md5 = "";
    public int updateType = TYPE_OPTIONAL;

    public boolean isForce() {
        return updateType == TYPE_FORCE;
    }
}

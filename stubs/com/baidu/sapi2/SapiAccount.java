// Stand-in for the passport sign-in service's session record: the signed-in passport account and its
// session credential (bduss).
package com.baidu.sapi2;

public class SapiAccount {
    public String uid;
    public String displayname;
    public String bduss;

    public SapiAccount(String uid, String displayname, String bduss) {
        this.uid = uid;
        this.displayname = displayname;
        this.bduss = bduss;
    }
}

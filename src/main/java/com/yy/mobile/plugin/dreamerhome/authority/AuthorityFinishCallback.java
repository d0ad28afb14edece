/*
 * Single-method callback that receives one boolean, pass, when finished.
 */
package com.yy.mobile.plugin.dreamerhome.authority;

public interface AuthorityFinishCallback {
    void onAuthorityFinish(boolean pass);
}

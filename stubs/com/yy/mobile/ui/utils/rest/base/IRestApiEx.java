// Stand-in for the base SDK's URI-route types: one route (authority + path pattern for UriMatcher, a code, run()).
package com.yy.mobile.ui.utils.rest.base;

public interface IRestApiEx extends IParamRunnable {
    String getAuthority();

    String getPath();

    /** the UriMatcher code of this route (>= 0, unique per route object) */
    int getCode();
}

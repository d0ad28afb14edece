// Stands in for the base SDK's bind-phone page and portrait-upload address holder: baseUrl is the account page the query is
// appended to, the bind-phone page under the one HTTP setting (standin.http.base), as UrlConstants.BIND_PHONE_URL.
package com.yy.core.consts;

public final class ToastUtil {
    public static final String baseUrl = constants.UrlConstants.BIND_PHONE_URL;
    /** The portrait upload address (core.user.HomeUserCoreImpl), /portrait/upload under the same HTTP setting. */
    public static final String SOURCE = constants.UrlConstants.baseUrl + "/portrait/upload";

    private ToastUtil() {
    }
}

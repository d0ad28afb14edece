// Stands in for the base SDK's bind-phone page and portrait-upload address holder: baseUrl is the account page the query is
// appended to, the bind-phone page under the one HTTP setting (standin.http.base), as UrlConstants.BIND_PHONE_URL.
package com.yy.core.consts;

public final class ToastUtil {
    public static final String baseUrl = System.getProperty(constants.UrlConstants.BASE_PROPERTY, constants.UrlConstants.DEFAULT_BASE)
            .replaceAll("/+$", "") + "/web/bind_phone_url";
    /** The portrait upload address (core.user.HomeUserCoreImpl), /portrait/upload under the same HTTP setting. */
    public static final String SOURCE = System.getProperty(constants.UrlConstants.BASE_PROPERTY, constants.UrlConstants.DEFAULT_BASE)
            .replaceAll("/+$", "") + "/portrait/upload";

    private ToastUtil() {
    }
}

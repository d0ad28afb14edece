// Stands in for the base SDK's bind-phone page address holder: baseUrl is the account page the query is
// appended to. A setting ("dreamer.bindphone.url") gives it; the default is a local placeholder page.
package com.yy.core.consts;

public final class ToastUtil {
    public static final String baseUrl = System.getProperty("dreamer.bindphone.url", "http://127.0.0.1/account/bindphone");
    /** The portrait upload address (setting "dreamer.portrait.upload.url"; added by C for the profile core). */
    public static final String SOURCE = System.getProperty("dreamer.portrait.upload.url", "http://127.0.0.1/portrait/upload");

    private ToastUtil() {
    }
}

// Stand-in for the base SDK's number parser as the personal-page route imports it: parseLong as
// com.yy.mobile.util.IntParser does it (0 for a missing or malformed number).
package com.yy.mobile.util.utils;

import com.yy.mobile.util.IntParser;

public final class AnnounceBroMgrKey {
    private AnnounceBroMgrKey() {
    }

    public static long parseLong(String s) {
        return IntParser.parseLong(s);
    }
}

// Stand-in for the app's decoration kind: DEFAULT decorations and the LOVE (couple-room) set.
package com.yy.core.profile;

public enum DecorationType {
    DEFAULT,
    LOVE
}

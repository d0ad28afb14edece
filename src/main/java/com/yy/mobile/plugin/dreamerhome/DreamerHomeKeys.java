/*
 * Declares one public array of five string keys, all starting with the same prefix.
 */
package com.yy.mobile.plugin.dreamerhome;

public final class DreamerHomeKeys {
    public static final String[] keys = {
            "dreamerhomeandroidKINDSdreamerhomeandroid",
            "dreamerhomeandroidKINDS_placeholder_",
            "dreamerhomeandroidKINDSdreamerhome",
            "dreamerhomeandroidKINDSfeedback",
            "dreamerhomeandroidKINDSunionimpl"
    };
}

/*
 * Splits twenty int constants across three public arrays of two, thirteen and five values.
 * Together they hold each integer from 1040252928 to 1040252947 exactly once.
 */
package com.yy.mobile.plugin.dreamerhome;

public final class DreamerHomeIds {
    public static final int[] primaryIds = {
            1040252941,
            1040252942,
    };
    public static final int[] secondaryIds = {
            1040252928,
            1040252929,
            1040252930,
            1040252931,
            1040252932,
            1040252933,
            1040252934,
            1040252935,
            1040252936,
            1040252938,
            1040252939,
            1040252944,
            1040252947,
    };
    public static final int[] tertiaryIds = {
            1040252937,
            1040252940,
            1040252943,
            1040252945,
            1040252946,
    };
}

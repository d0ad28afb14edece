// Stand-in for the base SDK's app-flavour ("mask") list: which branded app the plug-in runs in.
package com.yy.mobile.dreamer.baseapi.common;

public enum MaskType {
    ZW, ZY, YY, YOMI, TIEBA, HAOKAN
}

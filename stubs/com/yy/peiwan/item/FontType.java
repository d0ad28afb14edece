// Stand-in for the base UI's font kinds.
package com.yy.peiwan.item;

public enum FontType {
    Regular,
    Bold,
    YYNumber
}

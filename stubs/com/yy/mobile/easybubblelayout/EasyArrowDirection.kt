// Stand-in for the base SDK bubble layout's arrow side (value: the int form the layout takes).
package com.yy.mobile.easybubblelayout

enum class EasyArrowDirection(val value: Int) {
    LEFT(0), TOP(1), RIGHT(2), BOTTOM(3);

    companion object {
        @JvmStatic
        fun of(value: Int): EasyArrowDirection = values().firstOrNull { it.value == value } ?: BOTTOM
    }
}

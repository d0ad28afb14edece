/*
 * An immutable holder of four nullable values with value-based equality. Each public getter logs
 * its read through LogInjectManager. equals, hashCode and toString read the private fields
 * directly, so comparing, hashing or printing a Quadruple adds no log entries.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager

class Quadruple(
    private val firstValue: Any?,
    private val secondValue: Any?,
    private val thirdValue: Any?,
    private val fourthValue: Any?
) {
    val first: Any?
        get() {
            LogInjectManager.info("Inject_Quadruple", arrayOf<Any?>("getFirst"))
            return firstValue
        }

    val fourth: Any?
        get() {
            LogInjectManager.info("Inject_Quadruple", arrayOf<Any?>("getFourth"))
            return fourthValue
        }

    val second: Any?
        get() {
            LogInjectManager.info("Inject_Quadruple", arrayOf<Any?>("getSecond"))
            return secondValue
        }

    val third: Any?
        get() {
            LogInjectManager.info("Inject_Quadruple", arrayOf<Any?>("getThird"))
            return thirdValue
        }

    /**
     * Two instances are equal when all four pairs match by ==, which counts two nulls as equal and
     * otherwise defers to each value's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Quadruple) {
            return false
        }
        if (firstValue != other.firstValue) {
            return false
        }
        if (secondValue != other.secondValue) {
            return false
        }
        if (thirdValue != other.thirdValue) {
            return false
        }
        if (fourthValue != other.fourthValue) {
            return false
        }
        return true
    }

    /**
     * Folds the four hashes with multiplier 31, and a null counts as 0. For values (1, 2, null,
     * 4): 1*31=31, (31+2)*31=1023, (1023+0)*31=31713, and 31713+4=31717. Int overflow wraps
     * silently.
     */
    override fun hashCode(): Int {
        var result = (firstValue?.hashCode() ?: 0) * 31
        result = (result + (secondValue?.hashCode() ?: 0)) * 31
        result = (result + (thirdValue?.hashCode() ?: 0)) * 31
        return result + (fourthValue?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Quadruple(first=$firstValue, second=$secondValue, third=$thirdValue, fourth=$fourthValue)"
    }
}

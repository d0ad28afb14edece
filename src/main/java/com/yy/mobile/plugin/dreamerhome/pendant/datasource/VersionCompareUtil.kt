/*
 * Compares dot-separated numeric version strings chunk by chunk. compareVersion walks both strings
 * in step, taking one integer per side from getNextChunk, and returns 1 or -1 at the first
 * differing chunk. A string that runs out contributes zeros.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import androidx.core.util.Pair
import com.yy.mobile.util.IntParser

object VersionCompareUtil {
    val instance: VersionCompareUtil get() = this
    //以点分割,返回当前chunk的int数值与va2移动后的最新index
    private fun getNextChunk(version: String, length: Int, startIndex: Int): Pair<Int, Int> {
        if (startIndex > length - 1) {
            return Pair(0, startIndex)
        }
        var index = startIndex
        while (index < length && version[index] != '.') {
            index++
        }
        val next = if (index == length - 1) {
            version.substring(startIndex, length)
        } else {
            version.substring(startIndex, index)
        }
        val nextInt: Int = IntParser.parseInt(next)
        val nextIntIndex = index + 1
        return Pair(nextInt, nextIntIndex)
    }

    //比较版本大小，只支持int型以点分隔
    fun compareVersion(version1: String, version2: String): Int {
        val length1 = version1.length
        val length2 = version2.length
        var index1 = 0
        var index2 = 0
        var nextInt1 = 0
        var nextInt2 = 0
        while (index1 < length1 || index2 < length2) {
            getNextChunk(version1, length1, index1).also {
                nextInt1 = it.first
                index1 = it.second
            }
            getNextChunk(version2, length2, index2).also {
                nextInt2 = it.first
                index2 = it.second
            }
            if (nextInt1 != nextInt2) {
                return if (nextInt1 > nextInt2) 1 else -1
            }
        }
        return 0
    }
}

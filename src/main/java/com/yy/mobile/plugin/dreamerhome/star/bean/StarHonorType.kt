/*
 * Defines the constants 0, 1 and 2 as NONE, STAR_PHOTO and STAR_ACHIEVEMENT. Its SOURCE retention
 * keeps the annotation out of compiled output.
 */
package com.yy.mobile.plugin.dreamerhome.star.bean

import androidx.annotation.Keep

/**
 * 明星荣誉墙类型
 */
@Retention(AnnotationRetention.SOURCE)
@Keep
annotation class StarHonorType {
    companion object {
        const val NONE = 0
        const val STAR_PHOTO = 1

        const val STAR_ACHIEVEMENT = 2
    }
}

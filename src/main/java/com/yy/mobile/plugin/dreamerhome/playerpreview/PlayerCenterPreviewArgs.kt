/*
 * Builds a PlayerCenterPreviewArgs from an optional Bundle by logging the bundle and then reading
 * each field under a fixed key. A null bundle or a missing key gives an empty video, zero for the
 * numbers and null for the other strings.
 */
package com.yy.mobile.plugin.dreamerhome.playerpreview

import android.os.Bundle

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * The video is the only non-null string, so callers can use it without a null check.
 */
data class PlayerCenterPreviewArgs(
    val video: String,
    val videoPic: String?,
    val uid: Long,
    val logo: String?,
    val nick: String?,
    val gender: Int,
    val age: Int,
    val honorGradeIconLong: String?,
    val businessId: Long,
    val topicId: String?,
    val city: String?
) {
    companion object {
        /**
         * Every read is null-safe, so a null bundle produces a fully defaulted instance instead of
         * throwing.
         */
        fun fromBundle(bundle: Bundle?): PlayerCenterPreviewArgs {
            LogInjectManager.info("Inject_PlayerCenterPreviewArgs\$Companion", arrayOf<Any?>("from", bundle))
            return PlayerCenterPreviewArgs(
                video = bundle?.getString("video") ?: "",
                videoPic = bundle?.getString("videoPic"),
                uid = bundle?.getLong("uid", 0) ?: 0,
                logo = bundle?.getString("logo"),
                nick = bundle?.getString("nick"),
                gender = bundle?.getInt("gender", 0) ?: 0,
                age = bundle?.getInt("age", 0) ?: 0,
                honorGradeIconLong = bundle?.getString("honorGradeIconLong"),
                // Falls back to the "id" key when "businessId" is absent
                businessId = if (bundle?.containsKey("businessId") == true) bundle.getLong("businessId", 0) else bundle?.getLong("id", 0L) ?: 0L,
                topicId = bundle?.getString("topicId"),
                city = bundle?.getString("city")
            )
        }
    }
}

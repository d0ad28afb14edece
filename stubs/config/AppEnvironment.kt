// Stands in for the app's environment URL table (the star-photo page, RankUrls): the H5 pages (under the web base, setting
// "dreamer.h5.base") and the HTTP APIs (under the API base, setting "dreamer.api.base"; the HTTP client sends
// every request to the server stand-in anyway) of the rank, quick-entry, activity and upload services.
package config

object AppEnvironment {
    /** the star-photo wall page of uid (under the web base) */
    @JvmStatic fun getStarPhotoUrl(uid: Long): String =
        System.getProperty("dreamer.h5.base", "https://h5.portal.example") + "/star/photo?uid=$uid"

    object RankUrls {
        private val h5: String get() = System.getProperty("dreamer.h5.base", "https://h5.portal.example")
        private val api: String get() = System.getProperty("dreamer.api.base", "https://api.portal.example")

        @JvmStatic fun shenhaoRankH5Url(): String = "$h5/rank/shenhao"
        @JvmStatic fun starWeekRankH5Url(): String = "$h5/rank/weekstar"
        @JvmStatic fun getStarHonorUrl(uid: Long): String = "$h5/star/honor?uid=$uid"
        @JvmStatic fun getActivityUrl(): String = "$h5/activity"
        @JvmStatic fun getShenhaoRankUrl(): String = "$api/rank/shenhao"
        @JvmStatic fun getQuickEntryUrl(): String = "$api/discover/quick_entry"
        @JvmStatic fun getAwesomeActivityUrl(): String = "$api/discover/awesome_activity"
        @JvmStatic fun getUploadBaseUrl(): String = "$api/upload/"
    }
}

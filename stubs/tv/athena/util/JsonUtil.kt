// Stand-in for the base SDK's JSON helper (tv.athena.util.JsonUtil): Gson parsing and writing.
package tv.athena.util

import com.google.gson.Gson

object JsonUtil {
    private val gson = Gson()

    /** The object the JSON text describes; null for null or empty text. Malformed text throws. */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}

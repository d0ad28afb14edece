// Stand-in for the base SDK's JSON helper (json.JsonUtils): Gson serialisation.
package json

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}

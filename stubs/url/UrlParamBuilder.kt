// Stands in for the base SDK's URL query builder: collects name/value pairs in order and builds
// "?name=value&..." with URL-encoded values (empty when nothing was added).
package url

import java.net.URLEncoder

class UrlParamBuilder {
    private val params = LinkedHashMap<String, String>()

    fun put(name: String, value: Any?): UrlParamBuilder {
        params[name] = value?.toString() ?: ""
        return this
    }

    fun add(name: String, value: String?): UrlParamBuilder = put(name, value)

    fun addLong(name: String, value: Long): UrlParamBuilder = put(name, value)

    fun build(): String =
        if (params.isEmpty()) "" else params.entries.joinToString("&", prefix = "?") { (k, v) ->
            k + "=" + URLEncoder.encode(v, "UTF-8")
        }

    override fun toString(): String = build()
}

/*
 * Collects a gender choice, a game card choice and per-key lists of picked field values, and turns
 * them into the JSON body for a paged remote search. Gender and game card default to beans with a
 * null key, which toRemoteJson leaves out. A field list whose first bean has a null or empty key
 * is dropped by getFieldsToRemote. The fields getter returns the backing mutable map itself, so
 * callers add or replace picks in place.
 */
package app.dorvotor

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.peiwan.util.parseInt
import org.json.JSONArray
import org.json.JSONObject

/**
 * @Title: DorvoTorFilterConfig
 */
data class DorvoTorFilterConfig(private var _gender: DorvoTorFilterBean = DorvoTorFilterBean(null, "不限性别")
  , private var _gameCardId: DorvoTorFilterBean = DorvoTorFilterBean(null, "不限游戏")
  , private val _fields: MutableMap<String, List<DorvoTorFilterBean>> = mutableMapOf()) {

  // Accessors log each call; members below read the backing values directly
  var gender: DorvoTorFilterBean
    get() {
      LogInjectManager.info("Inject_DorvoTorFilterConfig", "getGender")
      return _gender
    }
    set(value) {
      LogInjectManager.info("Inject_DorvoTorFilterConfig", "setGender", value)
      _gender = value
    }

  var gameCardId: DorvoTorFilterBean
    get() {
      LogInjectManager.info("Inject_DorvoTorFilterConfig", "getGameCardId")
      return _gameCardId
    }
    set(value) {
      LogInjectManager.info("Inject_DorvoTorFilterConfig", "setGameCardId", value)
      _gameCardId = value
    }

  val fields: MutableMap<String, List<DorvoTorFilterBean>>
    get() {
      LogInjectManager.info("Inject_DorvoTorFilterConfig", "getFields")
      return _fields
    }

  /**
   * Builds a short label for the key. It is empty when nothing is stored, the value itself when
   * there is one bean, or the first value plus 等 when there are more; for example, values [A, B,
   * C] give "A等".
   */
  fun getFieldsShownName(key: String): String {
    LogInjectManager.info("Inject_DorvoTorFilterConfig", "getFieldsShownName", key)
    val list = _fields[key] ?: emptyList()
    return when {
      list.isEmpty() -> ""
      list.size == 1 -> list[0].value
      else -> list[0].value + "等"
    }
  }

  /**
   * Returns null rather than an empty map, which lets toRemoteJson skip searchFields. Only the
   * first bean's key is checked, so the values of every bean in an accepted list are sent.
   */
  fun getFieldsToRemote(): Map<String, List<String>>? {
    LogInjectManager.info("Inject_DorvoTorFilterConfig", "getFieldsToRemote")
    val results = mutableMapOf<String, List<String>>()
    for (entry in _fields) {
      entry.value.run {
        if (isNotEmpty() && get(0).key.isNullOrEmpty().not()) {
          results[entry.key] = map { it.value }
        }
      }
    }
    return results.takeIf { it.isNotEmpty() }
  }

  /**
   * True when the list has two or more beans, or one bean with a non-empty key. A lone bean with a
   * null or empty key counts as nothing picked.
   */
  fun hasPickFields(key: String): Boolean {
    LogInjectManager.info("Inject_DorvoTorFilterConfig", "hasPickFields", key)
    val allFieldsValues = _fields[key] ?: emptyList()
    return if (allFieldsValues.isEmpty()) false
    else if (allFieldsValues.size == 1 && allFieldsValues[0].key.isNullOrEmpty()) false
    else true
  }

  /**
   * The page is always written; gender, gameCardId and searchFields are added only when something
   * was chosen.
   */
  fun toRemoteJson(page: Int): JSONObject {
    LogInjectManager.info("Inject_DorvoTorFilterConfig", "toRemoteJson", page)
    return JSONObject().apply {
      put("page", page)
      if (_gender.key.isNullOrEmpty().not()) {
        // toByte keeps only the low 8 bits of the parsed number, so 300 would be sent as 44. The
        // !! runs only after the null-or-empty check.
        put("gender", _gender.key!!.parseInt().toByte())
      }
      if (_gameCardId.key.isNullOrEmpty().not()) {
        // toLong throws NumberFormatException when the key is not a decimal number.
        put("gameCardId", _gameCardId.key!!.toLong())
      }
      // Each field key becomes a JSONArray of its value strings under searchFields, for example
      // {"level":["A","B"]}.
      getFieldsToRemote()
          ?.takeIf { it.isNotEmpty() }
          ?.let { map ->
            val fields = JSONObject()
            for (entry in map) {
              fields.put(entry.key, JSONArray().let { jsonArray ->
                for (string in entry.value) {
                  jsonArray.put(string)
                }
                jsonArray
              })
            }
            put("searchFields", fields)
          }

    }
  }

  override fun toString(): String =
    "DorvoTorFilterConfig(gender=$_gender, gameCardId=$_gameCardId, fields=$_fields)"

}

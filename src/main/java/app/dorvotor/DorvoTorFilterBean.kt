/*
 * Pairs an optional filter key with the text shown for it. Reading either public property logs the
 * access first, and DorvoTorFilterConfig treats a null or empty key as "no filter chosen".
 */
package app.dorvotor

import com.baidu.yy.mobile.pandora.base.LogInjectManager

/**
 * @Title: DorvoTorFilterBean
 */
data class DorvoTorFilterBean(
    private val _key:String?,
    private val _value:String
){
    // Getters log each read; equals/hashCode/toString use the backing values directly
    val key: String?
        get() {
            LogInjectManager.info("Inject_DorvoTorFilterBean", "getKey")
            return _key
        }

    val value: String
        get() {
            LogInjectManager.info("Inject_DorvoTorFilterBean", "getValue")
            return _value
        }

    override fun toString(): String = "DorvoTorFilterBean(key=$_key, value=$_value)"
}

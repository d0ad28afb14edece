// Stand-in for the user SDK's formatting helper: the birthday as the profile shows it ("yyyy-MM-dd", from
// the stored "yyyyMMdd"; empty when unknown).
package userinfo

import com.yy.core.user.bean.ZyUserInfo

fun ZyUserInfo.getBirthdayString(): String {
    val stored = birthday?.takeIf { it.isNotBlank() } ?: return ""
    return if (stored.length == 8 && stored.all { it.isDigit() }) {
        "${stored.substring(0, 4)}-${stored.substring(4, 6)}-${stored.substring(6)}"
    } else stored
}

// Stand-in for the user SDK's formatting helper: the birthday as the profile shows it ("yyyy-MM-dd";
// empty when unknown).
package userinfo

import com.yy.core.user.bean.ZyUserInfo

fun ZyUserInfo.getBirthdayString(): String = birthday?.takeIf { it.isNotBlank() } ?: ""

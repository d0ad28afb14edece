/*
 * Extension helpers that turn raw user profile fields into display text for the birthday, gender,
 * signature, hometown flag and id label.
 */
package app.user.result

import com.yy.core.user.bean.GenderState
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.IntParser
import com.yy.peiwan.util.DateFormatUtil
import java.util.Date
import tv.athena.util.AppContext.sAppContext

val ZyUserInfo.birthdayString: String
    get() {
        // The birthday is parsed as a number and passed to Date(Long), which reads it as
        // milliseconds since the epoch, then formatted as year-month-day.
        val time = IntParser.parseLong(this.birthday)
        val birthDay = Date(time)
        return DateFormatUtil.dateToString(birthDay, "yyyy-MM-dd")
    }

/**
 * Maps 0 to female and 1 to male; every other value, such as -1 or 2, becomes unknown.
 */
fun getGender(gender: Int): GenderState {
    return when (gender) {
        0 -> return GenderState.Female
        1 -> return GenderState.Male
        else -> return GenderState.Unknown

    }
}

/**
 * A null, empty or whitespace-only signature shows the hint string resource instead.
 */
fun getSignature(signature: String?): String {
    if (signature.isNullOrBlank()) {
        return sAppContext.getString(R.string.profile_signature_hint)
    }
    return signature
}

/**
 * A negative province means no hometown; 0 counts as set.
 */
fun ZyUserInfo.hasHometown(): Boolean {
    return province >= 0
}

fun ZyUserInfo.getGenderString(): String {
    return when (this.gender) {
        0 -> "女"
        1 -> "男"
        else -> ""
    }
}

fun ZyUserInfo.getIdString(): String = sAppContext.getString(R.string.str_mine_id, this.yyno.toString())

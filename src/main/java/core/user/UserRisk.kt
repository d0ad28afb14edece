package core.user

import androidx.annotation.Keep

/**
 * 风控实体类
 */
@Keep
data class UserRisk(var riskCode: Int = 0, var riskTips: String? = "", var realname: Int = 1) {
    // riskCode 为 0 时有效
    fun isValid() = riskCode == 0

    // realname 为 0 时需要实名认证
    fun needToRealName() = realname == 0
}

/*
 * Wraps the result code and optional message of a user-profile edit, and derives a success flag,
 * an audit flag and a message to show the user. getMsg and isAudit first pass the raw code through
 * fixErrorCode. That method asks DartsApi for the DreamerHomeFlavor, and when the flavor reports
 * audit codes it maps raw 0 and 1 to 1001 and 1002. A non-empty server message always wins, and
 * otherwise the messages table supplies text by code. isSuccess and getErrorCode read the raw,
 * unshifted code.
 */
package user.profile

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.dreamerhome.flavor.DreamerHomeFlavor

data class EditUserResult(private val errorCode: Int, private val errorMsg: String?) {

    fun isSuccess(): Boolean {
        LogInjectManager.info("Inject_EditUserResult", arrayOf<Any?>("isSuccess"))
        // This uses the raw code. With audit codes on, a raw 0 is therefore both a success here
        // and audit-pending in isAudit.
        return this.errorCode == 0
    }

    fun getErrorCode(): Int {
        LogInjectManager.info("Inject_EditUserResult", arrayOf<Any?>("getErrorCode"))
        return this.errorCode
    }

    fun getMsg(): String? {
        LogInjectManager.info("Inject_EditUserResult", arrayOf<Any?>("getMsg"))
        val code = fixErrorCode()
        // Example: with audit codes on, raw 0 becomes 1001, so a pending-audit message is returned
        // even though isSuccess is true. With audit codes off, raw 0 yields null.
        return if (code == 0) null else getErrorMsg(code, this.errorMsg)
    }

    fun isAudit(): Boolean {
        LogInjectManager.info("Inject_EditUserResult", arrayOf<Any?>("isAudit"))
        val res = fixErrorCode()
        // With audit codes on, raw 1 becomes 1002 and counts as audit. With them off, raw 1 stays
        // RES_VIOLATION_LIMIT and does not count.
        return res == RES_AUDIT_PENDING || res == RES_AUDIT_DUPLICATE
    }

    // When the flavor reports audit codes, 0 and 1 are shifted to 1001 and 1002
    private fun fixErrorCode(): Int {
        LogInjectManager.info("Inject_EditUserResult", arrayOf<Any?>("fixErrorCode"))
        val flavor = DartsApi.getDartsNullable(DreamerHomeFlavor::class.java)
        // If DartsApi has no DreamerHomeFlavor, the code passes through unchanged. Every code
        // other than 0 and 1 is also returned unchanged.
        return if (flavor != null && flavor.isUserEditAuditCode() && (this.errorCode == 0 || this.errorCode == 1)) this.errorCode + 1001 else this.errorCode
    }

    /**
     * All codes are private constants, and only four of them are readable from outside through the
     * getters below.
     */
    companion object {
        private const val RES_AUDIT_DUPLICATE = 1002
        private const val RES_AUDIT_PENDING = 1001
        private const val RES_BIZ_ERROR = -222222
        private const val RES_DAILY_LIMIT = 206211
        private const val RES_GOLD_FORBIDDEN = 2
        private const val RES_MOD_NET_BRO = -1
        private const val RES_MOD_OVERLOAD = 3
        private const val RES_MOD_SENSITIVE_WORD = -2
        private const val RES_MOD_UNSUPPORTED = -3
        private const val RES_NET_UNAVAILABLE = 206110
        private const val RES_NET_UNAVAILABLE_ALT = 206118
        private const val RES_NICK_AUDITING = 206215
        private const val RES_NICK_INVALID = 206203
        private const val RES_NICK_INVALID_ALT = 206214
        private const val RES_NICK_REVIEWING = 206207
        private const val RES_NICK_SPACE = 200201
        private const val RES_NICK_TAKEN = 206201
        private const val RES_NICK_TAKEN_ALT = 206212
        private const val RES_NICK_UPDATE_FAIL = 206208
        private const val RES_NICK_VIOLATION = 206202
        private const val RES_OLD_NICK_MISSING = 206213
        private const val RES_SYSTEM_UPGRADE = 200206
        private const val RES_VIOLATION_LIMIT = 1

        fun getResModNetBro(): Int {
            LogInjectManager.info("Inject_EditUserResult\$Companion", arrayOf<Any?>("getRES_MOD_NET_BRO"))
            return RES_MOD_NET_BRO
        }

        fun getResModSensitiveWord(): Int {
            LogInjectManager.info("Inject_EditUserResult\$Companion", arrayOf<Any?>("getRES_MOD_SENSITIVE_WORD"))
            return RES_MOD_SENSITIVE_WORD
        }

        fun getResModOverload(): Int {
            LogInjectManager.info("Inject_EditUserResult\$Companion", arrayOf<Any?>("getRES_MOD_OVERLOAD"))
            return RES_MOD_OVERLOAD
        }

        fun getResBizError(): Int {
            LogInjectManager.info("Inject_EditUserResult\$Companion", arrayOf<Any?>("getRES_BIZ_ERROR"))
            return RES_BIZ_ERROR
        }
    }

    private fun getErrorMsg(errorCode: Int, errorMsg: String?): String? {
        LogInjectManager.info("Inject_EditUserResult", arrayOf<Any?>("getErrorMsg", errorCode, errorMsg))
        // A null or empty server message falls back to the table. If the code is also absent from
        // the table, that same null or empty message is returned. Example: code 206201 with a null
        // message gives the RES_NICK_TAKEN entry, while any non-empty server text is returned as
        // is.
        return if (errorMsg.isNullOrEmpty()) (messages[errorCode] ?: errorMsg) else errorMsg
    }

    /**
     * Although declared last, the table is initialized during construction, so it is ready before
     * any method runs. Several codes share the same text.
     */
    private val messages = mapOf(
            RES_VIOLATION_LIMIT to "您曾修改违规内容，被限制一定时间内不能修改用户信息",
            RES_MOD_NET_BRO to "网络故障，请稍后再试",
            RES_MOD_SENSITIVE_WORD to "抱歉，包含敏感词汇，请修改后再试！",
            RES_MOD_UNSUPPORTED to "当前不支持修改个人信息，请稍后再试",
            RES_GOLD_FORBIDDEN to "金牌公会，请联系80088申请修改",
            RES_MOD_OVERLOAD to "操作过于频繁，请稍后再试",
            RES_AUDIT_PENDING to "您的个人资料已提交审核，请耐心等待",
            RES_AUDIT_DUPLICATE to "您已有个人资料在审核中，请勿重复提交，我们会尽快处理",
            RES_NICK_SPACE to "昵称不允许带有空格、换行等特殊字符",
            RES_SYSTEM_UPGRADE to "系统升级，暂不支持修改",
            RES_NICK_TAKEN to "昵称已被占用，请重新输入",
            RES_NICK_VIOLATION to "因涉及违规操作，当前无法修改昵称",
            RES_NICK_INVALID to "昵称不合规，请重新输入",
            RES_NICK_REVIEWING to "你的昵称已提交审核，请耐心等待",
            RES_NICK_UPDATE_FAIL to "昵称更新失败，请稍后再试",
            RES_DAILY_LIMIT to "今日修改次数已满，请明天再试",
            RES_NICK_TAKEN_ALT to "昵称已被占用，请重新输入",
            RES_OLD_NICK_MISSING to "旧昵称不存在，请刷新后重试",
            RES_NICK_INVALID_ALT to "昵称不合规，请重新输入",
            RES_NET_UNAVAILABLE to "网络不给力，请稍后再试",
            RES_NET_UNAVAILABLE_ALT to "网络不给力，请稍后再试",
            RES_NICK_AUDITING to "昵称审核中，我们会尽快处理",
            RES_BIZ_ERROR to "业务异常，请稍后再试"
    )
}

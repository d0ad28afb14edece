/*
 * Turns the result code and optional message of a user-profile edit into answers for the UI:
 * whether it succeeded, whether it went to review, and what text to show. Message text comes from
 * the server's own message first and otherwise from a table of fixed texts keyed by code. When the
 * flavor feature reports audit codes, getMsg and isAudit read raw codes 0 and 1 as the review
 * codes 1001 and 1002. getErrorCode and isSuccess still use the raw code. Every method first
 * passes its own name to LogInjectManager.info.
 */
package app.user.result

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi

import app.flavor.FlavorFuncApi

data class EditUserResult(private val errorCode: Int,
                          private val errorMsg: String?) {

    /**
     * All keys are distinct and 0 has no entry, which does not matter because getMsg returns null
     * for an adjusted 0 before any lookup.
     */
    private val messageTable = hashMapOf(
        RES_MOD_RESTRICTED to "您曾修改违规内容，被限制一定时间内不能修改用户信息",
        CODE_MOD_NET_BRO to "网络故障，请稍后再试",
        CODE_MOD_SENSITIVE_WORD to "抱歉，包含敏感词汇，请修改后再试！",
        RES_MOD_UNSUPPORTED to "当前不支持修改个人信息，请稍后再试",
        RES_MOD_GUILD to "金牌公会，请联系60060申请修改",
        CODE_MOD_OVERLOAD to "操作过于频繁，请稍后再试",

        RES_AUDITING to "您的个人资料已提交审核，请耐心等待",
        RES_AUDITING_DUP to "您已有个人资料在审核中，请勿重复提交，我们会尽快处理",

        RES_NICK_HAS_SPECIAL to "昵称不允许带有空格、换行等特殊字符",
        RES_SYSTEM_UPGRADE to "系统升级，暂不支持修改",
        RES_NICK_TAKEN to "昵称已被占用，请重新输入",
        RES_NICK_VIOLATION to "因涉及违规操作，当前无法修改昵称",
        RES_NICK_INVALID to "昵称不合规，请重新输入",
        RES_NICK_AUDITING to "你的昵称已提交审核，请耐心等待",
        RES_NICK_UPDATE_FAIL to "昵称更新失败，请稍后再试",
        RES_DAILY_LIMIT to "今日修改次数已满，请明天再试",
        RES_NICK_TAKEN_RETRY to "昵称已被占用，请重新输入",
        RES_OLD_NICK_MISSING to "旧昵称不存在，请刷新后重试",
        RES_NICK_NONCOMPLIANT to "昵称不合规，请重新输入",
        RES_NET_WEAK to "网络不给力，请稍后再试",
        RES_NET_BUSY to "网络不给力，请稍后再试",
        RES_NICK_REVIEWING to "昵称审核中，我们会尽快处理",
        CODE_BIZ_ERROR to "业务异常，请稍后再试")

    // 开启审核码时，把 0 和 1 转成审核中的错误码
    private fun fixErrorCode(): Int {
        LogInjectManager.info("Inject_EditUserResult",
            "fixErrorCode")
        // If no FlavorFuncApi is found this is null, the null-safe check below fails, and the code
        // is returned unchanged.
        val flavorFuncApi = DartsApi.getDartsNullable(FlavorFuncApi::class.java)
        if (flavorFuncApi?.isUserEditAuditCode == true) {
            if (errorCode == 0 || errorCode == 1) {
                // Example: with the switch on, 0 becomes 1001 (RES_AUDITING) and 1 becomes 1002
                // (RES_AUDITING_DUP). With the switch off, 1 keeps its meaning of
                // RES_MOD_RESTRICTED.
                return errorCode + 1001
            }
        }
        return errorCode
    }

    /**
     * Returns the raw code, not the code adjusted by fixErrorCode; apply only logs and hands back
     * the same value.
     */
    fun getErrorCode() = errorCode.apply {
        LogInjectManager.info("Inject_EditUserResult",
            "getErrorCode")
    }

    fun getMsg(): String? {
        LogInjectManager.info("Inject_EditUserResult",
            "getMsg")
        val code = fixErrorCode()
        // With the audit switch on, a raw 0 becomes 1001 and gets the review text instead of null.
        if (code == 0) {
            return null
        }
        return getErrorMsg(code, errorMsg)
    }

    fun isAudit(): Boolean {
        LogInjectManager.info("Inject_EditUserResult",
            "isAudit")
        val code = fixErrorCode()
        // Example: a raw 1 with the audit switch on becomes 1002 and gives true; with the switch
        // off it stays 1 and gives false.
        return code == RES_AUDITING || code == RES_AUDITING_DUP
    }

    /**
     * Tests the raw code, so with the audit switch on a raw 0 counts as a success here and as an
     * audit result in isAudit.
     */
    fun isSuccess() = (errorCode == 0).apply {
        LogInjectManager.info("Inject_EditUserResult",
            "isSuccess")
    }

    /**
     * The errorCode parameter shadows the property, so the code looked up is the adjusted one that
     * getMsg passes in.
     */
    private fun getErrorMsg(errorCode: Int, errorMsg: String?): String? {
        LogInjectManager.info("Inject_EditUserResult",
            "getErrorMsg",
            errorCode,
            errorMsg)
        // 服务器明确返回了不为空的原因就返回服务器的
        return if (!errorMsg.isNullOrEmpty()) {
            // For a code with no table entry, the server message is returned as given, which at
            // this point is null or empty.
            errorMsg
        } else messageTable[errorCode] ?: errorMsg
    }

    companion object {
        /** 错误码：您曾修改违规内容，被限制一定时间内不能修改用户信息 */
        private val RES_MOD_RESTRICTED = 1
        private val CODE_MOD_NET_BRO = -1 // 网络故障，请稍后再试
        private val CODE_MOD_SENSITIVE_WORD = -2 // 抱歉，包含敏感词汇，请修改后再试！
        private val RES_MOD_UNSUPPORTED = -3 // 当前不支持修改个人信息，请稍后再试
        /** 错误码：金牌公会 */
        private val RES_MOD_GUILD = 2
        private val CODE_MOD_OVERLOAD = 3 // 操作过于频繁，请稍后再试
        /** 审核中 */
        private val RES_AUDITING = 1001
        /** 审核中不允许重复提交 */
        private val RES_AUDITING_DUP = 1002
        private val RES_NICK_HAS_SPECIAL = 200201 // 昵称不允许带有空格、换行等特殊字符
        private val RES_SYSTEM_UPGRADE = 200206 // 系统升级，暂不支持修改
        private val RES_NICK_TAKEN = 206201 // 昵称已被占用，请重新输入
        private val RES_NICK_VIOLATION = 206202 // 因涉及违规操作，当前无法修改昵称
        private val RES_NICK_INVALID = 206203 // 昵称不合规，请重新输入
        private val RES_NICK_AUDITING = 206207 // 你的昵称已提交审核，请耐心等待
        private val RES_NICK_UPDATE_FAIL = 206208 // 昵称更新失败，请稍后再试
        /** 今日修改次数已满，请明天再试 */
        private val RES_DAILY_LIMIT = 206211
        private val RES_NICK_TAKEN_RETRY = 206212 // 昵称已被占用，请重新输入
        /** 旧昵称不存在，请刷新后重试 */
        private val RES_OLD_NICK_MISSING = 206213
        private val RES_NICK_NONCOMPLIANT = 206214 // 昵称不合规，请重新输入
        private val RES_NET_WEAK = 206110 // 网络不给力，请稍后再试
        private val RES_NET_BUSY = 206118 // 网络不给力，请稍后再试
        private val RES_NICK_REVIEWING = 206215 // 昵称审核中，我们会尽快处理
        private val CODE_BIZ_ERROR = -222222 // 业务异常，请稍后再试

        /** 业务异常，请稍后再试 */
        val RES_BIZ_ERROR: Int
            get() {
                LogInjectManager.info("Inject_EditUserResult\$Companion",
                    "getRES_BIZ_ERROR")
                return CODE_BIZ_ERROR
            }

        /** 网络故障，请稍后再试 */
        val RES_MOD_NET_BRO: Int
            get() {
                LogInjectManager.info("Inject_EditUserResult\$Companion",
                    "getRES_MOD_NET_BRO")
                return CODE_MOD_NET_BRO
            }

        val RES_MOD_OVERLOAD: Int
            get() {
                LogInjectManager.info("Inject_EditUserResult\$Companion",
                    "getRES_MOD_OVERLOAD")
                return CODE_MOD_OVERLOAD
            }

        /** 抱歉，包含敏感词汇，请修改后再试！ */
        val RES_MOD_SENSITIVE_WORD: Int
            get() {
                LogInjectManager.info("Inject_EditUserResult\$Companion",
                    "getRES_MOD_SENSITIVE_WORD")
                return CODE_MOD_SENSITIVE_WORD
            }
    }
}

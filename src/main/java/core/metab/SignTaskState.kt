/*
 * Daily flags showing whether today's sign-in and today's task are done.
 */
package core.metab

import androidx.annotation.Keep

@Keep
data class SignTaskState(
        var todaySignIn: Boolean,//今日是否签到
        var todayFinishTask: Boolean//今日是否完成任务
)

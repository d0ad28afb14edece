/*
 * Holds one task reward, namely app, task type and reward count, each defaulting to zero or empty;
 * toString prints all three.
 */
package com.yy.mobile.plugin.dreamerhome.inapppush.model

import androidx.annotation.Keep

@Keep
data class TaskRsp(
    var app: String = "",
    var taskType: Int = 0,
    var rewardNum: Int = 0,
) {
    override fun toString(): String {
        return "TaskRsp(app='$app', taskType=$taskType, rewardNum=$rewardNum)"
    }
}

package com.yy.mobile.plugin.dreamerhome.inapppush.model

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

/**
 * 完成任务并获取奖励的广播结果
 */
@Keep
data class TaskBroadcastResult(
    var data: TaskRsp?
) : BaseEntity()

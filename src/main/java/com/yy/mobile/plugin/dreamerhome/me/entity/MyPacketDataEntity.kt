/*
 * Models a paged response of packet items along with its paging and result fields. For each
 * DataEntity, presentType picks its list layout through getItemType and decides which of the cdkey
 * and combination helpers return text. Every other type makes those helpers return an empty
 * string.
 */
package com.yy.mobile.plugin.dreamerhome.me.entity

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.mobile.util.StringUtils2
import com.yy.peiwan.util.DateFormatUtil

import java.text.SimpleDateFormat
import java.util.Locale

@Keep
class MyPacketDataEntity {

    var datas: List<DataEntity>? = null
    var hasMore = false
    var msg: String? = null
    var result = 0
    var total = 0

    @Keep
    class DataEntity : MultiItemEntity {
        var cdkey: String? = null
        var combinationDetail: List<CombinationDetailEntity>? = null
        // 格式化失败时返回原始值
        var createTime: String? = null
            get() {
                // The getter reformats the stored value on every read and leaves the field itself
                // unchanged.
                return try {
                    DateFormatUtil.getFormatTime(field, SimpleDateFormat("yyyy年MM月dd日  HH:mm", Locale.getDefault()))
                } catch (t: Throwable) {
                    field
                }
            }
        var detail: String? = null
        var duration = 0
        var exchangeUrl: String? = null
        var id = 0
        var image: String? = null
        var name: String? = null
        var num = 0
        var origin: String? = null
        var pid = 0
        var platform = 0
        var presentType = 0
        var remark: String? = null
        var uid: Long = 0

        override fun getItemType(): Int {
            // Maps presentType 5 to view type 2, type 6 to view type 1, and every other value to
            // 0, which matches the two special cases in the cdkey helpers.
            return when (presentType) {
                5 -> 2

                6 -> 1

                else -> 0
            }
        }

        fun getCdKeyAccount(): String {
            return if (presentType == 5) {
                if (StringUtils2.isEmpty(cdkey)) {
                    ""
                } else {
                    // The key must contain exactly one comma: "abc,123" gives account "abc", while
                    // no comma or several commas give an empty string.
                    val list: List<String> = cdkey!!.split(",")
                    if (list.size == 2) list[0] else ""
                }
            } else {
                ""
            }
        }

        fun getCdKeyPassword(): String {
            return if (presentType == 5) {
                if (StringUtils2.isEmpty(cdkey)) {
                    ""
                } else {
                    val list: List<String> = cdkey!!.split(",")
                    // Takes the part after the comma, under the same two-part rule as
                    // getCdKeyAccount.
                    if (list.size == 2) list[1] else ""
                }
            } else {
                // For type 6 the whole cdkey, unsplit, is the password, and a null key gives an
                // empty string.
                if (presentType == 6) cdkey ?: "" else ""
            }
        }

        /**
         * 组合礼包各项的名称与详情，逐行拼接
         */
        fun getCombinationDesc(): String? {
            if ((presentType == 8 || presentType == 9) ) {
                val sb = StringBuffer()
                if (combinationDetail != null)
                    // Two entries give "n1：d1\nn2：d2"; a null name or detail prints as "null", and
                    // a null list gives an empty string.
                    for ((i, entity) in combinationDetail!!.withIndex()) {
                        sb.append("${entity.name}：${entity.detail}")
                        if (i < combinationDetail!!.size - 1) sb.append("\n")
                    }
                return sb.toString()
            }
            return ""
        }
    }

    @Keep
    class CombinationDetailEntity {
        var detail: String? = null
        var name: String? = null
        var pid = 0
    }
}

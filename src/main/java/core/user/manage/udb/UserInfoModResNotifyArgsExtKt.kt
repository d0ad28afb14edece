/*
 * Converts user-info notify events into a map from uid to ZyUserInfo. Each non-null item's
 * byte-valued properties are decoded to strings, empty values are skipped, and known keys fill
 * typed fields or the multiAvatars map. After the properties are read, each user gets a noble info
 * object for its uid and an hd_logo_100 fallback taken from the avatar.
 */
package core.user.manage.udb

import app.lanlevia.DefaultResNotifyArgs
import app.lanlevia.ResNotifyArgs
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.UserNobleInfo
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.valid.StringUtils
import com.yy.peiwan.util.NumberParser

/**
 * Rewraps the default args as ResNotifyArgs so both event types share one parser.
 */
fun DefaultResNotifyArgs.toUserInfoMap(): Map<Long, ZyUserInfo> = ResNotifyArgs(ctx, resCode, uinfos).toUserInfoMap()

fun ResNotifyArgs.toUserInfoMap(): Map<Long, ZyUserInfo> {
	LogInjectManager.info("Inject_ETUInfoModResNotifyArgsExtKt", arrayOf<Any?>("process", this))

	// Insertion order is kept. A repeated uid overwrites the earlier user but keeps its first
	// position.
	val result = LinkedHashMap<Long, ZyUserInfo>()

	uinfos?.filterNotNull()?.forEach { itemResNotifyArgs ->
		val userInfo = ZyUserInfo().let { zyUserInfo ->
			zyUserInfo.multiAvatars = HashMap()

			itemResNotifyArgs.props.forEach {
				val propKey = it.key
				val propValStr = String(it.value)

				if (!StringUtils.isEmpty(propValStr)) {
					var multiKey: String? = null
					when (propKey) {
						"nick" -> zyUserInfo.nick = propValStr
						"id" -> zyUserInfo.uid = NumberParser.parseLong(propValStr)
						"yyno" -> zyUserInfo.yyno = NumberParser.parseLong(propValStr)
						"area" -> zyUserInfo.area = NumberParser.parseInt(propValStr)
						"city" -> zyUserInfo.city = NumberParser.parseInt(propValStr)
						"birthday" -> {
							zyUserInfo.birthday = propValStr
						}
						"province" -> {
							zyUserInfo.province = NumberParser.parseInt(propValStr)
						}
						"intro" -> {
							zyUserInfo.intro = propValStr
						}
						"sign" -> {
							zyUserInfo.sign = propValStr
						}
						"sex" -> zyUserInfo.gender = NumberParser.parseInt(propValStr)
						"custom_logo" -> {
							zyUserInfo.avatar = propValStr
						}
						"logo_index" -> {
							try {
								zyUserInfo.logo_index = NumberParser.parseInt(propValStr)
							} catch (throwable: Throwable) {
								// The logged uid is whatever the "id" property has set so far,
								// which depends on property order.
								Logger.error("ETUInfoModResNotifyArgs",
									" userId : ${zyUserInfo.uid}" + "valStr : ${propValStr}" + "throwable : $throwable")
							}
						}
						"jifen" -> zyUserInfo.jifen = Math.floor((NumberParser.parseInt(propValStr) / 60).toDouble()).toInt()
						"hd_logo_100" -> multiKey = "hd_logo_100"
						"hd_logo_144" -> multiKey = "hd_logo_144"
						"hd_logo_640" -> multiKey = "hd_logo_640"
						"stage_name" -> {
						}
					}
					// Only the three hd_logo keys set multiKey, so only they land in multiAvatars.
					if (multiKey != null) zyUserInfo.multiAvatars[multiKey] = propValStr
				}
			}
			var icon: String? = zyUserInfo.avatar
			// Built after the loop, so it uses the final parsed uid.
			zyUserInfo.nobleMsg = UserNobleInfo(zyUserInfo.uid)
			resetUserIcon(zyUserInfo, 0)
			zyUserInfo
		}
		// Users without an "id" property are keyed by ZyUserInfo's default uid and can overwrite
		// one another.
		result[userInfo.uid] = userInfo
	}

	return result
}

private fun resetUserIcon(info: ZyUserInfo, nobleLevel: Int) {
	LogInjectManager.info("Inject_ETUInfoModResNotifyArgsExtKt", arrayOf<Any?>("resetUserIcon", info, nobleLevel))

	//当用户没有设置高清头像时，把原来的头像作为高清头像
	var hdIcon: String? = info.multiAvatars["hd_logo_100"]
	// Example: no hd_logo_100 or an empty one means the custom_logo value is copied into
	// hd_logo_100.
	if (hdIcon == null || hdIcon.isEmpty()) {
		info.multiAvatars["hd_logo_100"] = info.avatar
	}
	// Called with 0 from toUserInfoMap, so there this branch does not run.
	if (nobleLevel != 0) {
		info.multiAvatars["hd_logo_100"] = ""
	}
}

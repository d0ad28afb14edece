/*
 * Fetches basic user profiles for a list of uids through the UserInfoService2 batch call and
 * converts each response entry into a ZyUserInfo. The single-uid overload delegates to the batch
 * method, so both share one path. That path is the network request, then JSON parsing and mapping
 * on the io scheduler, then delivery on the Android main thread. Private response classes mirror
 * the JSON shape, and a private extension turns each entry into the shared bean.
 */
package core.user.manage.bizdb

import usercore.UserCore

import androidx.annotation.Keep

import com.yy.core.user.bean.UserNobleInfo
import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.dreamer.medalconfig.bean.UserMedal
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BizBasicUserCore : UserCore {

    override fun getUserInfo(uid: Long, key: String?): Single<ZyUserInfo> {
        // first() throws when the response holds no entries, so an unknown uid ends the Single
        // with an error rather than an empty bean.
        return getUserInfo(listOf(uid), key)
                .map { it.first() }
    }

    override fun getUserInfo(uids: List<Long>, key: String?): Single<List<ZyUserInfo>> {
        Logger.debug("BizBasicUserCore", "getUserInfo->$uids")
        return SmartFlyper.instance
                .create(UserInfoService2::class.java)
                .batchQueryBasicUserInfo(uids)
                .observeOn(Schedulers.io())
                .map { JsonParser.parseJsonObject(it, BizBasicUserInfoRsp::class.java) }
                .map<List<ZyUserInfo>> { rsp ->
                    Logger.info("BizBasicUserCore", "getUserInfo->rsp: $rsp")
                    // A null datas list yields an empty result list instead of an error.
                    mutableListOf<ZyUserInfo>().apply {
                        rsp.datas?.forEach {
                            add(it.transfer())
                        }
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                .firstOrError()
    }

    /**
     * Copies uid, yyno, nick, avatar, gender and multiAvatars directly, and wraps nobleId together
     * with the uid in a new UserNobleInfo.
     */
    private fun BizBasicUserInfo.transfer(): ZyUserInfo {
        val userZyNobleInfo = UserNobleInfo().apply {
            uid = this@transfer.uid
            nobleId = this@transfer.nobleId
        }
        val bizQueryInfo = ZyUserInfo()
        bizQueryInfo.apply {
            uid = this@transfer.uid
            yyno = this@transfer.yyno
            nick = this@transfer.nick
            avatar = this@transfer.avatar
            gender = this@transfer.gender
            nobleMsg = userZyNobleInfo
            multiAvatars = this@transfer.multiAvatars
        }
        return bizQueryInfo
    }

    @Keep
    private data class BizBasicUserInfoRsp(
            val result: Int,
            val msg: String?,
            val datas: List<BizBasicUserInfo>?
    )

    @Keep
    private data class BizBasicUserInfo(
            val uid: Long,
            val yyno: Long,
            val nick: String,
            val avatar: String,
            val gender: Int,
            val nobleId: Int,
            val multiAvatars: java.util.HashMap<String, String>? = null,
            val useNewMedal: Int,
            var userMedal: List<UserMedal>? = null
    ) {
        override fun toString(): String {
            return "BizBasicUserInfo(uid=$uid, yyno=$yyno, nick='$nick', avatar='$avatar', gender=$gender, " +
                    "nobleId=$nobleId, multiAvatars=$multiAvatars, useNewMedal=$useNewMedal, userMedal=$userMedal)"
        }
    }
}

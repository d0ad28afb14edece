/*
 * Loads ZyUserInfo through UserInfoService2, reading one user from a raw JSON string or several
 * from a typed batch response. Both methods run the mapping on the io scheduler, hand the result
 * to the Android main thread and turn the first emission into a Single.
 */
package core.user.manage.bizdb

import usercore.UserCore

import com.yy.core.user.bean.ZyUserInfo
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONException
import org.json.JSONObject

class BizUserCore : UserCore {

    private val tag = "BizUserCore"

    override fun getUserInfo(uid: Long, key: String?): Single<ZyUserInfo> {
        return SmartFlyper.instance
                .create(UserInfoService2::class.java)
                .queryUserInfo(uid)
                .observeOn(Schedulers.io())
                .map {
                    Logger.info(tag, "reqPersonInfo apply $it")
                    try {
                        val jsonObj = JSONObject(it)
                        // Only the nested data object is parsed, and its re-serialised text is
                        // handed to JsonParser.
                        val dataObj = jsonObj.optJSONObject("data")
                        dataObj?.run {
                            val info = JsonParser.parseJsonObject(toString(), ZyUserInfo::class.java)
                            info?.let {
                                Logger.info(tag, "#avatar# ${it.uid}-${it.nick}-${it.avatar}")
                                // return@map leaves the lambda with the parsed bean, skipping the
                                // fallback below.
                                return@map it
                            }
                        }
                    } catch (e: JSONException) {
                        Logger.error("ProfileCoreImpl", "reqPersonInfo apply error $e")
                    }
                    // Reached when data is missing, parsing gives null or the JSON is malformed,
                    // so these failures emit an empty ZyUserInfo instead of erroring.
                    ZyUserInfo()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrError()
    }

    override fun getUserInfo(uids: List<Long>, key: String?): Single<List<ZyUserInfo>> {
        return SmartFlyper.instance
                .create(UserInfoService2::class.java)
                .batchQueryUserInfo(uids)
                .observeOn(Schedulers.io())
                .map {
                    Logger.error(tag, "reqBatchQueryPersonInfo from net:" + it.result + ",size:" + it.data.size)
                    // The batch response's data list is passed through unchanged, and result is
                    // only logged.
                    it.data
                }
                .observeOn(AndroidSchedulers.mainThread())
                .firstOrError()
    }

}

/*
 * Declares user-profile remote calls as annotated interface methods without bodies, so whatever
 * implements IUserService decides how each call is carried out. Every method's annotation sets
 * appId 1 and max 6188 with a req/rsp pair in which rsp is always req plus one, for example 426
 * and 427 for profile editing. Arguments are named one by one through SmartParam, except profile
 * editing, which passes a whole string map through SmartMap. All calls but one return an RxJava
 * Observable of their result type; the IP-area lookup is instead a suspend function tagged
 * SmartUri2 that yields a nullable UserAreaInfo.
 */
package core.user

import com.yy.core.profile.bean.ReportLoginEntity
import com.yy.core.profile.bean.YesterdayYYJifenResult
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.user.CommunityFocusUpdateEntity
import com.yy.core.user.bean.UserDecorationInfo
import com.yy.core.yyp.smart.anotation.SmartMap
import com.yy.core.yyp.smart.anotation.SmartParam
import com.yy.core.yyp.smart.anotation.SmartUri
import com.yy.core.yyp.smart.anotation.SmartUri2
import com.yy.mobile.repository.entity.StringEntity

import core.user.bean.InterestData
import core.user.bean.IsNewPcUserEntity
import core.user.bean.PhoneBindStateEntity
import core.user.bean.RealNameStateEntity
import core.user.bean.ThridBindEntity
import core.user.bean.UserAreaInfo

import io.reactivex.Observable

/**
 * Both decoration-list methods carry the same req 658 and rsp 659 and return the same
 * UserDecorationInfo type, and the V2 form differs only by sending a types list next to uids, so
 * changing the pair on one leaves them no longer sharing it. Profile editing and the edit-info
 * query return plain String, leaving any parsing to callers.
 */
interface IUserService {

    /**
     * 请求编辑用户资料
     */
    @SmartUri(appId = 1, max = 6188, req = 426, rsp = 427)
    fun requestEditUser(@SmartMap data: MutableMap<String, String>): Observable<String>

    /**
     * 请求个人编辑信息
     */
    @SmartUri(appId = 1, max = 6188, req = 1351, rsp = 1352)
    fun queryMyEditInfo(): Observable<String>

    /**
     * 查询用户兴趣
     */
    @SmartUri(appId = 1, max = 6188, req = 584, rsp = 585)
    fun queryInterests(): Observable<InterestData>

    /**
     * 查询是否为PC新用户
     */
    @SmartUri(appId = 1, max = 6188, req = 192, rsp = 193)
    fun queryIsNewPcUser(): Observable<IsNewPcUserEntity>

    /***
     * 获取用户社区关注更新信息
     */
    @SmartUri(appId = 1, max = 6188, req = 758, rsp = 759)
    fun queryUserCommunityFocusIsUpdate(): Observable<CommunityFocusUpdateEntity>

    /**
     * 获取用户昨日YY积分
     */
    @SmartUri(appId = 1, max = 6188, req = 350, rsp = 351)
    fun queryUserYesterdayYYJifen(): Observable<YesterdayYYJifenResult>

    /**
     * 上报用户登录
     */
    @SmartUri(appId = 1, max = 6188, req = 201, rsp = 202)
    fun reportLogin(@SmartParam("market") market: String, @SmartParam("deviceId") deviceId: String): Observable<ReportLoginEntity>

    /**
     * 编辑用户信息之后上报
     */
    @SmartUri(appId = 1, max = 6188, req = 668, rsp = 669)
    fun reportUserUpdateInfo(@SmartParam("editType") editType: Int): Observable<BaseEntity>

    /**
     * 查询用户手机绑定状态
     */
    @SmartUri(appId = 1, max = 6188, req = 2507, rsp = 2508)
    fun queryPhoneBindState(): Observable<PhoneBindStateEntity>

    /**
     * 查询用户实名认证状态
     */
    @SmartUri(appId = 1, max = 6188, req = 2515, rsp = 2516)
    fun queryRealNameState(): Observable<RealNameStateEntity>

    /**
     * 更新用户兴趣
     */
    @SmartUri(appId = 1, max = 6188, req = 586, rsp = 587)
    fun updateUserInterests(@SmartParam("interestIds") interestIds: List<Long>): Observable<StringEntity>

    /**
     * 查询第三方绑定信息
     */
    @SmartUri(appId = 1, max = 6188, req = 2517, rsp = 2518)
    fun queryThridEntity(): Observable<ThridBindEntity>

    /**
     * 查询用户IP区域信息
     */
    @SmartUri2(appId = 1, max = 6188, req = 2032, rsp = 2033)
    suspend fun fetchUserIpArea(@SmartParam("reqUid") uid: Long): UserAreaInfo?

    /**
     * 查询用户装饰信息
     */
    @SmartUri(appId = 1, max = 6188, req = 658, rsp = 659)
    fun batchQueryUserDecorationList(@SmartParam("uids") uids: List<Long>): Observable<UserDecorationInfo>

    /**
     * 查询用户装饰信息（V2）
     */
    @SmartUri(appId = 1, max = 6188, req = 658, rsp = 659)
    fun batchQueryUserDecorationListV2(@SmartParam("uids") uids: List<Long>, @SmartParam("types") types: List<Int>): Observable<UserDecorationInfo>
}

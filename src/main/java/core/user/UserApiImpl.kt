/*
 * Turns each user-related server call into a ProtocolRequest and hands it to ProtocolClient. Every
 * method fills the same fixed header fields, then its own request and response URIs, an argument
 * array, a matching parameter-descriptor array and the class the reply is typed as. All methods
 * but fetchUserIpArea return the Observable from ProtocolClient.requestObservable, cast to the
 * interface's type; that one goes through ProtocolClient.send with the caller's continuation. The
 * class holds no state and each call builds a fresh request, so nothing here constrains call
 * order.
 */
package core.user

import com.yy.core.profile.bean.ReportLoginEntity
import com.yy.core.profile.bean.YesterdayYYJifenResult
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.user.CommunityFocusUpdateEntity
import com.yy.core.user.bean.UserDecorationInfo
import com.yy.core.yyp.smart.ProtocolClient
import com.yy.core.yyp.smart.ProtocolParam
import com.yy.core.yyp.smart.ProtocolRequest
import com.yy.mobile.repository.entity.StringEntity

import core.user.bean.InterestData
import core.user.bean.IsNewPcUserEntity
import core.user.bean.PhoneBindStateEntity
import core.user.bean.RealNameStateEntity
import core.user.bean.ThridBindEntity
import core.user.bean.UserAreaInfo

import io.reactivex.Observable
import kotlin.coroutines.Continuation

/**
 * Every method uses protocolType 1, serviceId 6188, needResponse true, timeout 15000 and
 * retryCount 0, and its responseUri is always its requestUri plus one; for example, reportLogin
 * sends 201 and expects 202. Keep that pairing when adding or editing a call.
 */
class UserApiImpl: UserInfoApi {

    /**
     * This is the only suspend call here (the interface's Java continuation form). It returns what
     * ProtocolClient.send gives back, untyped, instead of casting it to an Observable.
     */
    override fun fetchUserIpArea(reqUid: Long, continuation: Continuation<in UserAreaInfo>): Any? {
        // A new request object per call; no ProtocolRequest is reused across methods, so fields
        // set here cannot carry over into another call.
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 2032
        protocolRequest.responseUri = 2033
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        // 分配两个槽位，只填充第一个
        val params = arrayOfNulls<ProtocolParam>(2)
        val args = arrayOfNulls<Any>(2)
        // args and params are read together by index: params[0] names the value in args[0], so
        // reqUid must sit at the same position in both arrays.
        params[0] = ProtocolParam(0, "reqUid")
        args[0] = reqUid
        protocolRequest.args = args
        protocolRequest.params = params
        // entityClass names UserAreaInfo, the same type the continuation expects, so the two must
        // be changed together.
        protocolRequest.entityClass = UserAreaInfo::class.java
        return ProtocolClient.send(protocolRequest, continuation)
    }

    override fun queryPhoneBindState(): Observable<PhoneBindStateEntity?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 2507
        protocolRequest.responseUri = 2508
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        // A call with no inputs still sets args and params, as zero-length arrays, so the two
        // arrays stay the same size.
        protocolRequest.args = arrayOf<Any?>()
        protocolRequest.params = arrayOf<ProtocolParam>()
        protocolRequest.entityClass = PhoneBindStateEntity::class.java
        // Generics are erased, so this cast does not check the element type at runtime; if
        // entityClass and the Observable's type drift apart, a ClassCastException only appears
        // where subscribers use the items.
        return ProtocolClient.requestObservable(protocolRequest) as Observable<PhoneBindStateEntity?>
    }

    override fun queryIsNewPcUser(): Observable<IsNewPcUserEntity?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 192
        protocolRequest.responseUri = 193
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        protocolRequest.args = arrayOf<Any?>()
        protocolRequest.params = arrayOf<ProtocolParam>()
        protocolRequest.entityClass = IsNewPcUserEntity::class.java
        return ProtocolClient.requestObservable(protocolRequest) as Observable<IsNewPcUserEntity?>
    }

    override fun updateUserInterests(interestIds: List<Long>): Observable<StringEntity?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 586
        protocolRequest.responseUri = 587
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        // The whole interestIds list goes in as one argument at index 0, not one argument per id;
        // an empty list is sent as it is.
        protocolRequest.args = arrayOf<Any?>(interestIds)
        protocolRequest.params = arrayOf(ProtocolParam(0, "interestIds"))
        protocolRequest.entityClass = StringEntity::class.java
        return ProtocolClient.requestObservable(protocolRequest) as Observable<StringEntity?>
    }

    override fun queryMyEditInfo(): Observable<String?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 1351
        protocolRequest.responseUri = 1352
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        protocolRequest.args = arrayOf<Any?>()
        protocolRequest.params = arrayOf<ProtocolParam>()
        // The reply is typed as plain String rather than an entity class, and the Observable's
        // element is declared nullable.
        protocolRequest.entityClass = String::class.java
        return ProtocolClient.requestObservable(protocolRequest) as Observable<String?>
    }

    override fun queryUserYesterdayYYJifen(): Observable<YesterdayYYJifenResult?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 350
        protocolRequest.responseUri = 351
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        protocolRequest.args = arrayOf<Any?>()
        protocolRequest.params = arrayOf<ProtocolParam>()
        protocolRequest.entityClass = YesterdayYYJifenResult::class.java
        return ProtocolClient.requestObservable(protocolRequest) as Observable<YesterdayYYJifenResult?>
    }

    override fun queryUserCommunityFocusIsUpdate(): Observable<CommunityFocusUpdateEntity?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 758
        protocolRequest.responseUri = 759
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        protocolRequest.args = arrayOf<Any?>()
        protocolRequest.params = arrayOf<ProtocolParam>()
        protocolRequest.entityClass = CommunityFocusUpdateEntity::class.java
        return ProtocolClient.requestObservable(protocolRequest) as Observable<CommunityFocusUpdateEntity?>
    }

    override fun reportLogin(market: String, deviceId: String): Observable<ReportLoginEntity?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 201
        protocolRequest.responseUri = 202
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        protocolRequest.args = arrayOf<Any?>(market, deviceId)
        // Descriptor order follows args order, with market at index 0 and deviceId at index 1;
        // reordering one array without the other pairs each value with the wrong name.
        protocolRequest.params = arrayOf(ProtocolParam(0, "market"), ProtocolParam(0, "deviceId"))
        protocolRequest.entityClass = ReportLoginEntity::class.java
        return ProtocolClient.requestObservable(protocolRequest) as Observable<ReportLoginEntity?>
    }

    /**
     * Shares URIs 658 and 659 with batchQueryUserDecorationListV2; this form sends only uids,
     * while V2 also sends types as a second argument.
     */
    override fun batchQueryUserDecorationList(uids: List<Long>): Observable<UserDecorationInfo> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 658
        protocolRequest.responseUri = 659
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        protocolRequest.args = arrayOf<Any?>(uids)
        protocolRequest.params = arrayOf(ProtocolParam(0, "uids"))
        protocolRequest.entityClass = UserDecorationInfo::class.java
        // Unlike most methods here, the element type is cast as non-null UserDecorationInfo, and
        // the cast does not check this at runtime.
        return ProtocolClient.requestObservable(protocolRequest) as Observable<UserDecorationInfo>
    }

    override fun batchQueryUserDecorationListV2(uids: List<Long>, types: List<Int>): Observable<UserDecorationInfo> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 658
        protocolRequest.responseUri = 659
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        // uids at index 0 and types at index 1 match the two descriptors on the next line; each
        // list goes in whole as a single argument.
        protocolRequest.args = arrayOf<Any?>(uids, types)
        protocolRequest.params = arrayOf(ProtocolParam(0, "uids"), ProtocolParam(0, "types"))
        protocolRequest.entityClass = UserDecorationInfo::class.java
        return ProtocolClient.requestObservable(protocolRequest) as Observable<UserDecorationInfo>
    }

    override fun reportUserUpdateInfo(editType: Int): Observable<BaseEntity?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 668
        protocolRequest.responseUri = 669
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        // editType is boxed as an Integer when placed in the Any? array; the reply is typed as the
        // shared BaseEntity.
        protocolRequest.args = arrayOf<Any?>(editType)
        protocolRequest.params = arrayOf(ProtocolParam(0, "editType"))
        protocolRequest.entityClass = BaseEntity::class.java
        return ProtocolClient.requestObservable(protocolRequest) as Observable<BaseEntity?>
    }

    /**
     * The whole map is passed as a single argument; its entries are not copied or checked here, so
     * an empty map is sent unchanged.
     */
    override fun requestEditUser(data: Map<String, String>): Observable<String?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 426
        protocolRequest.responseUri = 427
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        protocolRequest.args = arrayOf<Any?>(data)
        // The only descriptor in this class whose first argument is 1 and that carries no name;
        // every other parameter here uses 0 with its own name.
        protocolRequest.params = arrayOf(ProtocolParam(1, ""))
        protocolRequest.entityClass = String::class.java
        return ProtocolClient.requestObservable(protocolRequest) as Observable<String?>
    }

    override fun queryInterests(): Observable<InterestData?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 584
        protocolRequest.responseUri = 585
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        protocolRequest.args = arrayOf<Any?>()
        protocolRequest.params = arrayOf<ProtocolParam>()
        protocolRequest.entityClass = InterestData::class.java
        return ProtocolClient.requestObservable(protocolRequest) as Observable<InterestData?>
    }

    /**
     * queryThridEntity and queryRealNameState both take no inputs and use URI pairs 2517/2518 and
     * 2515/2516; only the URIs and entityClass tell them apart.
     */
    override fun queryThridEntity(): Observable<ThridBindEntity?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 2517
        protocolRequest.responseUri = 2518
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        protocolRequest.args = arrayOf<Any?>()
        protocolRequest.params = arrayOf<ProtocolParam>()
        protocolRequest.entityClass = ThridBindEntity::class.java
        return ProtocolClient.requestObservable(protocolRequest) as Observable<ThridBindEntity?>
    }

    override fun queryRealNameState(): Observable<RealNameStateEntity?> {
        val protocolRequest = ProtocolRequest()
        protocolRequest.protocolType = 1
        protocolRequest.serviceId = 6188
        protocolRequest.requestUri = 2515
        protocolRequest.responseUri = 2516
        protocolRequest.needResponse = true
        protocolRequest.timeout = 15000
        protocolRequest.retryCount = 0
        protocolRequest.args = arrayOf<Any?>()
        protocolRequest.params = arrayOf<ProtocolParam>()
        protocolRequest.entityClass = RealNameStateEntity::class.java
        // This class adds no error handling or retry of its own; the object requestObservable
        // returns, errors included, is handed back under the cast.
        return ProtocolClient.requestObservable(protocolRequest) as Observable<RealNameStateEntity?>
    }

}

// Stands in for the Tabs plug-in's live-notify service (subscription.SubscriptionService, registered in DartsApi's
// host map): the anchors whose live notice is on are kept here (open / close); the followed anchors who are live
// are a page of the server's followed-rooms list (GET home/subscribe/online), the followed anchors a page of its
// follow list (GET home/subscribe/all); unfollowing goes to the follow service (focuscore.FocusServiceStandIn).
package subscription

import com.yy.common.http.HttpClient
import com.yy.core.focus.bean.FocusStatusEntity
import com.yy.core.home.api.SubscriptionHttpApi
import com.yy.core.home.bean.SubscribeOfflineEntity
import com.yy.core.subscription.bean.CloseLiveNotifyResult
import com.yy.core.subscription.bean.OpenLiveNotifyResult
import com.yy.core.subscription.bean.QueryInLivingAnchorListResult
import com.yy.core.subscription.bean.QuerySubscriptionListResult
import com.yy.core.subscription.bean.UnSubscriptionAnchorResult
import focuscore.FocusServiceStandIn
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.ConcurrentHashMap

object SubscriptionStandIn : SubscriptionService {
    /** The server's follow list: a page of the caller's followed users ({uid} rows) and the full count. */
    interface FollowListApi {
        @GET("home/subscribe/all")
        fun getSubscribeAll(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<SubscribeOfflineEntity>
    }

    @JvmField
    val liveNotify: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    override fun openLiveNotify(anchorUid: Long, extra: String): Observable<OpenLiveNotifyResult> =
        Observable.fromCallable { liveNotify.add(anchorUid); OpenLiveNotifyResult(0, "success") }

    override fun closeLiveNotify(anchorUid: Long, extra: String): Observable<CloseLiveNotifyResult> =
        Observable.fromCallable { liveNotify.remove(anchorUid); CloseLiveNotifyResult(0, "success") }

    override fun queryInLivingAnchorList(extra: String, page: Int, pageSize: Int): Observable<QueryInLivingAnchorListResult> =
        HttpClient.getInstance().create(SubscriptionHttpApi::class.java).getSubscriberOnline(page, pageSize)
            .map { QueryInLivingAnchorListResult(it.result, it.list.orEmpty().map { room -> room.uid }, (page + 1) * pageSize < it.total) }

    override fun queryMyFocusList(extra: String, page: Int, pageSize: Int): Observable<QuerySubscriptionListResult> =
        HttpClient.getInstance().create(FollowListApi::class.java).getSubscribeAll(page, pageSize)
            .map { QuerySubscriptionListResult(it.result, it.list.orEmpty().map { row -> row.uid }, (page + 1) * pageSize < it.total) }

    override fun unFocusAnchor(anchorUid: Long, extra: String): Observable<UnSubscriptionAnchorResult> =
        FocusServiceStandIn.INSTANCE.unFocusUser(anchorUid)
            .map { reply -> (reply as FocusStatusEntity).let { UnSubscriptionAnchorResult(it.result, it.msg ?: "") } }
}

// Stands in for the subscription API module's live-notify key (the plug-in's SubscriptionCoreDelegateImpl serves it).
package subscription

import com.yy.core.subscription.bean.CloseLiveNotifyResult
import com.yy.core.subscription.bean.OpenLiveNotifyResult
import com.yy.core.subscription.bean.QueryInLivingAnchorListResult
import com.yy.core.subscription.bean.QuerySubscriptionListResult
import com.yy.core.subscription.bean.UnSubscriptionAnchorResult
import io.reactivex.Observable

/**
 * Declares per-anchor notify toggles and unfollow, plus paged anchor queries, each returning an
 * Observable result.
 */
interface SubscriptionCoreDelegate {
    fun closeLiveNotify(anchorUid: Long, extra: String): Observable<CloseLiveNotifyResult>
    fun openLiveNotify(anchorUid: Long, extra: String): Observable<OpenLiveNotifyResult>
    fun queryInLivingAnchorList(extra: String, page: Int, pageSize: Int): Observable<QueryInLivingAnchorListResult>
    fun queryMyFocusList(extra: String, page: Int, pageSize: Int): Observable<QuerySubscriptionListResult>
    fun unFocusAnchor(anchorUid: Long, extra: String): Observable<UnSubscriptionAnchorResult>
}

// Stands in for the bag module's API key: the signed-in user's queue-jump cards and play-time account.
package bag

import com.yy.core.bag.bean.FreeQueueCardBean
import com.yy.core.bag.bean.GameFreeTimeBean
import io.reactivex.Observable

interface BagCoreKey {
    val freeQueueCard: Observable<FreeQueueCardBean>
    val gameFreeTime: Observable<GameFreeTimeBean>
}

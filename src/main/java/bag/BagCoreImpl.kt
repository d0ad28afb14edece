package bag

import com.yy.common.http.HttpClient
import com.yy.core.bag.bean.FreeQueueCardBean
import com.yy.core.bag.bean.GameFreeTimeBean
import com.yy.mobile.bizmodel.login.LoginManager
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * The signed-in user's bag: queue-jump cards and play-time account, asked of the server each time.
 * Signed out, nothing is asked and the answer carries result 401.
 */
class BagCoreImpl : BagCoreKey {

    interface BagApi {
        @GET("bag/freeQueueCard")
        fun freeQueueCard(): Observable<FreeQueueCardBean>

        @GET("bag/gameFreeTime")
        fun gameFreeTime(): Observable<GameFreeTimeBean>
    }

    private val api: BagApi
        get() = HttpClient.getInstance().create(BagApi::class.java)

    override val freeQueueCard: Observable<FreeQueueCardBean>
        get() = if (LoginManager.getUid() <= 0) Observable.just(FreeQueueCardBean(result = 401)) else api.freeQueueCard()

    override val gameFreeTime: Observable<GameFreeTimeBean>
        get() = if (LoginManager.getUid() <= 0) Observable.just(GameFreeTimeBean(result = 401)) else api.gameFreeTime()
}

// Stands in for the bag module's core (served by the host under BagCoreKey): each query reads the
// signed-in user's row of the server store's table bagAccounts (uid, queueJumpTimes, queueJumpMins,
// timingCardMins, permanentTimeMins, restFreeTimeMins). Not signed in: result 401; no row: result 0
// with an empty account.
package bag

import com.google.gson.JsonObject
import com.yy.core.bag.bean.FreeQueueCardBean
import com.yy.core.bag.bean.GameFreeTimeBean
import com.yy.mobile.bizmodel.login.LoginManager
import io.reactivex.Observable
import standin.server.ServerStore

class BagCoreStandin : BagCoreKey {
    private fun account(): JsonObject? {
        val uid = LoginManager.getUid()
        if (uid <= 0) return null
        return ServerStore.getInstance().find("bagAccounts", "uid", uid) ?: JsonObject()
    }

    private fun JsonObject.num(name: String): Long = get(name)?.asLong ?: 0L

    override val freeQueueCard: Observable<FreeQueueCardBean>
        get() = Observable.fromCallable {
            val row = account() ?: return@fromCallable FreeQueueCardBean(result = 401)
            FreeQueueCardBean(0, FreeQueueCardBean.QueuingAccount(row.num("queueJumpTimes").toInt(), row.num("queueJumpMins")))
        }

    override val gameFreeTime: Observable<GameFreeTimeBean>
        get() = Observable.fromCallable {
            val row = account() ?: return@fromCallable GameFreeTimeBean(result = 401)
            GameFreeTimeBean(0, GameFreeTimeBean.TimingAccount(row.num("timingCardMins"), row.num("permanentTimeMins"), row.num("restFreeTimeMins")))
        }
}

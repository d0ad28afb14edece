// Stands in for the app's follow actions on the user store (focusstore.FocusStoreActions): updateFocus
// records that the signed-in user now follows (or no longer follows) uid and sets the store's counts
// from the counts the caller read, the follow count moved by one.
package focusstore

import com.yy.mobile.dreamer.baseapi.model.store.UserStore
import com.yy.mobile.dreamer.baseapi.model.store.UserStoreState
import com.yy.mobile.util.log.Logger

object FocusStoreActions {
    object FocusStoreDispatcher {
        @JvmStatic
        fun updateFocus(focus: Boolean, uid: Long, isFans: Boolean, followCount: Int, fansCount: Int, from: Int) {
            Logger.info("FocusStoreActions", "updateFocus focus=$focus uid=$uid isFans=$isFans from=$from")
            synchronized(UserStore) {
                val state = UserStore.state as? UserStoreState ?: UserStoreState().also { UserStore.state = it }
                val changed = if (focus) state.following.add(uid) else state.following.remove(uid)
                state.followCount = if (!changed) followCount else maxOf(0, followCount + if (focus) 1 else -1)
                state.fansCount = fansCount
            }
        }
    }
}

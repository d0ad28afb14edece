/*
 * The uid lookup runs in the caller's coroutine context, and all later work switches to
 * Dispatchers.Main. Both show paths set impl.isProfileDialogShown to true before calling shower.
 * The fetch on a cache miss is tracked in impl.disposables, so it belongs to the impl's
 * subscription lifetime rather than to the coroutine.
 */
package core.powercorps

import usercore.IUserCoreApi
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.user.api.UserLevel
import com.yy.mobile.plugin.dreamerhome.me.repository.YynoToUidHttpRepo
import com.yy.mobile.util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 先用 yyno 查出 uid，再查上游缓存（IUserCoreApi.getCacheUserInfoOnly），命中直接弹；
 * 未命中 → 主动拉取 getUserInfo，拿到后再弹。
 */

internal suspend fun checkAndShowProfilePageDialog(impl: HomePowerCorpsCoreImpl, yyno: Long, shower: (FragmentActivity, Long) -> Unit) {
    val uid = YynoToUidHttpRepo().queryUid(yyno)
    // A null uid or a non-positive one, such as 0, ends the call and shows nothing.
    if (uid == null || uid <= 0L) {
        Logger.info(impl.TAG, "checkAndShowProfilePageDialog: uid not found for yyno=$yyno")
        return
    }

    withContext(Dispatchers.Main) {
        // With no activity for this uid there is nowhere to show the dialog, so the block returns
        // without logging.
        val activity = impl.getProfileActivity(uid) ?: return@withContext
        val userCore = DartsApi.getDartsNullable(IUserCoreApi::class.java)
        if (userCore == null) {
            Logger.warn(impl.TAG, "checkAndShowProfilePageDialog: IUserCoreApi unavailable uid=$uid")
            return@withContext
        }

        // Step 2: 已有缓存 → 直接弹
        if (userCore.getCacheUserInfoOnly(uid) != null) {
            Logger.debug(impl.TAG, "checkAndShowProfilePageDialog: uid=$uid cache hit, show dialog")
            impl.isProfileDialogShown = true
            shower(activity, uid)
            return@withContext
        }

        // Step 3: 拉服务器，observeOn(main) 后再操作 UI
        Logger.debug(impl.TAG, "checkAndShowProfilePageDialog: uid=$uid cache miss, querying server")
        // Clears impl.disposables before adding this fetch, so earlier subscriptions are not kept
        // beside it.
        impl.disposables.clear()
        impl.disposables.add(
                userCore.getUserInfo(uid, UserLevel.Default, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Looks up the activity again because it may be gone once the fetch
                        // completes; if it is null, the dialog is dropped. A failed fetch is only
                        // logged and shows no dialog.
                        val a = impl.getProfileActivity(uid) ?: return@subscribe
                        Logger.debug(impl.TAG, "checkAndShowProfilePageDialog: uid=$uid server ok, show dialog")
                        impl.isProfileDialogShown = true
                        shower(a, uid)
                    }) { e ->
                        Logger.error(impl.TAG, "checkAndShowProfilePageDialog: uid=$uid query failed", e)
                    }
        )
    }
}

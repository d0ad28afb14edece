/*
 * Deduplicates uids waiting to be preloaded and drains them on a timer. preload adds positive uids
 * to an insertion-ordered set under its lock. start begins a periodic tick on the io scheduler
 * that calls flush, which takes and clears the whole set, splits it into chunks and requests each
 * chunk from the user-info cache. After stop, added uids wait for the next start or a direct
 * flush.
 */
package core.user.manage

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.user.api.UserLevel
import com.yy.mobile.util.log.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import usercache.UserInfoCacheApi
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * Collects uids to preload and, every [intervalMs], loads the collected ones in batches of
 * [batchSize] through the user-info cache (basic level, cache first).
 */
class BatchPreloader(private val intervalMs: Long = 500, private val batchSize: Int = 20) {

    private val tag = "BatchPreloader"
    /**
     * A set so a uid queued twice before a flush is loaded once; linked so batches keep arrival
     * order.
     */
    private val pending = LinkedHashSet<Long>()
    private var ticker: Disposable? = null

    fun start() {
        // A second start keeps the running ticker instead of starting another.
        if (ticker != null) {
            return
        }
        ticker = Observable.interval(intervalMs, intervalMs, TimeUnit.MILLISECONDS, Schedulers.io())
            .subscribe({ flush() }, { Logger.error(tag, "batch preload stopped", it) })
    }

    fun stop() {
        ticker?.dispose()
        ticker = null
    }

    fun preload(uid: Long) {
        // Zero and negative uids are dropped.
        if (uid > 0) {
            synchronized(pending) { pending.add(uid) }
        }
    }

    fun preload(uids: List<Long>) {
        synchronized(pending) { uids.filter { it > 0 }.forEach { pending.add(it) } }
    }

    /** Loads everything collected so far; returns the batches sent. */
    fun flush(): Int {
        // Copied and cleared under one lock, so a uid added during a flush goes to the next one.
        val uids = synchronized(pending) {
            val all = pending.toList()
            pending.clear()
            all
        }
        if (uids.isEmpty()) {
            return 0
        }
        // Without the cache service this returns 0, and the drained uids are not put back.
        val cache = DartsApi.getDartsNullable(UserInfoCacheApi::class.java) ?: return 0
        // For example, 45 uids with batchSize 20 give chunks of 20, 20 and 5, so 3 is returned.
        val batches = uids.chunked(batchSize)
        batches.forEach { batch ->
            cache.getUserInfo(batch, UserLevel.Default, true).subscribe({
                Logger.debug(tag, "preloaded ${it.size} users")
            }, {
                Logger.error(tag, "preload error", it)
            })
        }
        return batches.size
    }
}

/*
 * Collects user ids and preloads their user info in batches of at most 20 through the user cache
 * service. preloadUser posts the ids to this object's queue executor, which adds them to a shared
 * set. If an add grows the set to a configured threshold (default 100), one batch is taken at
 * once. Otherwise the Timer fires after a configured interval (default 200 ms) and posts
 * processSchedule back onto the same executor. processSchedule takes one batch and restarts the
 * Timer while ids remain, so the set drains one batch per tick.
 */
package app.preload.uid

import perfconfig.AuditConfigProvider
import usercache.UserInfoCacheApi
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

class UidShareQueueProcessor {

    /**
     * Falls back to 100 when the config service, its performanceConfig or the field is missing.
     */
    private fun getConsumeThreshold(): Int {
        LogInjectManager.info("Inject_UidShareQueueProcessor", "getConsumeThreshold")
        return DartsApi.getDartsNullable(AuditConfigProvider::class.java)?.performanceConfig?.preloadUserMaxCount?.toInt() ?: 100
    }

    // Takes up to MAX_CONSUME_COUNT uids off the queue, skipping those already cached
    private fun getNextBatch(): List<Long> {
        LogInjectManager.info("Inject_UidShareQueueProcessor", "getNextBatch")
        val res = mutableListOf<Long>()
        val iterator = uidSet.iterator()
        // With no cache service, hasCache stays false and every id counts as uncached.
        val userCacheApi = DartsApi.getDartsNullable(UserInfoCacheApi::class.java)
        while (iterator.hasNext() && res.size < MAX_CONSUME_COUNT) {
            val next = iterator.next()
            var hasCache = false
            if (userCacheApi != null) {
                hasCache = userCacheApi.hasUserCache(next)
            }
            if (!hasCache) {
                res.add(next)
            }
            // Every visited id is removed, cached or not, so cached ids are dropped rather than
            // kept. Example: with 30 ids where the first 5 are cached, the loop visits 25, returns
            // 20 and leaves 5 in the set.
            iterator.remove()
        }
        return res
    }

    /**
     * Pending ids. Because it is a set, an id added twice before a batch is taken is fetched once.
     */
    private val uidSet = Collections.synchronizedSet(mutableSetOf<Long>())

    private val executor = YYTaskExecutor.createQueueExecutor()

    /**
     * A single Timer instance. restart removes this same runnable before posting it again, so
     * repeated restarts reschedule one tick rather than adding more.
     */
    private val timer = Timer(this)

    private class Timer(private val queue: UidShareQueueProcessor) : Runnable {

        // Set true when a tick is scheduled and cleared after the tick has posted its work.
        // processAddUser reads it to avoid pushing back a tick that is already pending.
        private val running = AtomicBoolean(false)

        private fun getPollInterval(): Long {
            LogInjectManager.info("Inject_UidShareQueueProcessor\$Timer", "getPollInterval")
            // preloadUserInterval is used as the delay passed to executeDelayed, falling back to
            // POLL_INTERVAL (200).
            return DartsApi.getDartsNullable(AuditConfigProvider::class.java)?.performanceConfig?.preloadUserInterval ?: POLL_INTERVAL
        }

        fun isStop(): Boolean {
            LogInjectManager.info("Inject_UidShareQueueProcessor\$Timer", "isStop")
            return !running.get()
        }

        fun restart() {
            LogInjectManager.info("Inject_UidShareQueueProcessor\$Timer", "restart")
            YYTaskExecutor.removeTask(this)
            start()
        }

        fun start() {
            LogInjectManager.info("Inject_UidShareQueueProcessor\$Timer", "start")
            running.set(true)
            YYTaskExecutor.executeDelayed(this, getPollInterval())
        }

        override fun run() {
            LogInjectManager.info("Inject_UidShareQueueProcessor\$Timer", "run")
            Logger.debug(TAG, "schedule time..")
            // remindTask only posts processSchedule to the queue executor, so the batch work runs
            // there, not on the thread running this tick.
            queue.remindTask()
            running.set(false)
        }

    }

    companion object {

        private const val TAG = "UidQueueProcessor"

        private const val MAX_CONSUME_COUNT = 20

        private const val POLL_INTERVAL = 200L

    }

    private fun remindTask() {
        LogInjectManager.info("Inject_UidShareQueueProcessor", "remindTask")
        executor.execute({
            LogInjectManager.info("Inject_UidShareQueueProcessor", "remindTask\$lambda-1", this)
            processSchedule()
        }, 0L, 0)
    }

    /**
     * Runs once per timer tick on the queue executor. An empty set ends the cycle without
     * restarting the Timer.
     */
    private fun processSchedule() {
        LogInjectManager.info("Inject_UidShareQueueProcessor", "processSchedule")
        Logger.debug(TAG, "processSchedule thread:" + Thread.currentThread().id)
        if (uidSet.isEmpty()) {
            return
        }
        processBatch(getNextBatch())
        if (uidSet.isNotEmpty()) {
            timer.restart()
        }
    }

    /**
     * Only logs. The Timer is started by processAddUser once ids arrive.
     */
    fun start() {
        LogInjectManager.info("Inject_UidShareQueueProcessor", "start")
        Logger.info(TAG, "start ignore")
    }

    fun preloadUser(uid: Long) {
        LogInjectManager.info("Inject_UidShareQueueProcessor", "preloadUser", uid)
        preloadUser(listOf(uid))
    }

    fun preloadUser(uidList: Collection<Long>) {
        LogInjectManager.info("Inject_UidShareQueueProcessor", "preloadUser", uidList)
        Logger.debug(TAG, "preloadUser $uidList")
        // An empty collection returns before any executor task is posted or the Timer is started.
        if (uidList.isEmpty()) {
            return
        }
        executor.execute({
            LogInjectManager.info("Inject_UidShareQueueProcessor", "preloadUser\$lambda-0", this, uidList)
            processAddUser(uidList)
        }, 0L, 0)
    }

    private fun processAddUser(list: Collection<Long>) {
        LogInjectManager.info("Inject_UidShareQueueProcessor", "processAddUser", list)
        Logger.debug(TAG, "processAddUser:$list thread:" + Thread.currentThread().id)
        val beforeSize = uidSet.size
        uidSet.addAll(list)
        val afterSize = uidSet.size
        Logger.debug(TAG, "add beforeSize:$beforeSize,afterSize:$afterSize")
        // Only a growing add that reaches the threshold takes a batch at once. With a threshold of
        // 100, adding 5 new ids to 96 gives 101 and takes 20 now. Re-adding ids that are already
        // present leaves the size unchanged and waits for the Timer.
        if (afterSize > beforeSize && afterSize >= getConsumeThreshold()) {
            processBatch(getNextBatch())
        }
        // Restarts only when no tick is pending, so a stream of adds does not keep delaying the
        // next tick by one interval.
        if (uidSet.isNotEmpty() && timer.isStop()) {
            timer.restart()
        }
    }

    private fun processBatch(list: List<Long>) {
        LogInjectManager.info("Inject_UidShareQueueProcessor", "processBatch", list)
        Logger.info(TAG, "processBatch:$list thread:" + Thread.currentThread().id)
        // getNextBatch returns an empty list when every id it visited was cached.
        if (list.isEmpty()) {
            return
        }
        processReal(list)
    }

    private fun processReal(list: List<Long>) {
        LogInjectManager.info("Inject_UidShareQueueProcessor", "processReal", list)
        val userCacheApi = DartsApi.getDartsNullable(UserInfoCacheApi::class.java)
        // The subscription result is only logged. Without a cache service the batch is dropped,
        // because its ids have already left the set.
        userCacheApi?.preloadUserInfo(list)?.subscribe({
            LogInjectManager.info("Inject_UidShareQueueProcessor", "processReal\$lambda-3", it)
            Logger.debug(TAG, "get result:${it.map { res -> res.uid }}")
        }, {
            LogInjectManager.info("Inject_UidShareQueueProcessor", "processReal\$lambda-4", it)
            Logger.error(TAG, "preloadUserInfo error ", it)
        })
        Logger.debug(TAG, "processReal uid:$list thread:${Thread.currentThread().id}")
    }

}

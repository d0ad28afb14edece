/*
 * Reports an exposure for a keyed item only after it has stayed attached for 300 ms, and at most
 * once per key within any 1000 ms. attachShowStatisticsTask posts a delayed Runnable on the
 * handler from HandlerProvider and records it in pendingTasks. detachShowStatisticsTask or stopAll
 * can remove that Runnable before it fires. When it fires, doStatisticsTask calls statisticsAction
 * only if lastEntities has no earlier report for the key older than the window allows.
 * pendingTasks is guarded by lock, while lastEntities is touched only from the posted tasks.
 */
package entertainment.stats

import android.os.Handler
import threads.HandlerProvider
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.util.log.Logger

/**
 * Entertainment 统计控制器
 */
class EntertainmentStatisticsHolder(private val statisticsAction:(Any?) -> Unit) {

    private val handler:Handler = HandlerProvider.handler()
    private val pendingTasks:HashMap<String, Runnable> = hashMapOf()
    private val lastEntities = hashMapOf<String,StatisticsEntity>()
    private val lock = "statisticsLock"

    private fun canStatistics(time:Long,entity:StatisticsEntity):Boolean{
        LogInjectManager.info("Inject_EntertainmentStatisticsHolder", arrayOf("canStatistics",time,entity))
        val last = lastEntities[entity.getKey()]
        // A report is allowed when the key has none yet or the last one is more than 1000 ms old.
        // For example, with the last report at 5000, a time of 6000 gives exactly 1000 and is
        // refused, while 6001 passes.
        val canDoAction = last == null || time - last.getTime() > 1000
        Logger.d(TAG, "canStatistics: last:${last?.getTime()} pass:${time - (last?.getTime() ?: 0L)} key:${entity.getKey()} canDoAction:${canDoAction}")
        return canDoAction
    }

    private fun createStatisticsTask(key:String,entity: StatisticsEntity):Runnable{
        LogInjectManager.info("Inject_EntertainmentStatisticsHolder", arrayOf("createStatisticsTask",key,entity))
        // lateinit lets the lambda refer to its own Runnable. After running, it removes the map
        // entry only if that entry is still this task, not a newer one posted for the same key
        // after a detach.
        lateinit var task: Runnable
        task = (Runnable {
            Logger.d(TAG, "StatisticsTask doStatisticsTask key：${key}  action:${hashCode()}")
            doStatisticsTask(System.currentTimeMillis(),entity)
            synchronized(lock){
                if (pendingTasks[key] === task) {
                    pendingTasks.remove(key)
                }
            }
        })
        return task
    }

    private fun doStatisticsTask(time:Long,entity:StatisticsEntity){
        LogInjectManager.info("Inject_EntertainmentStatisticsHolder", arrayOf("doStatisticsTask",time,entity))
        if(canStatistics(time,entity)){
            Logger.d(TAG, "doStatisticsTask: addTime:${entity.getTime()} now:${time} pass:${time - entity.getTime()} key:${entity.getKey()}")
            statisticsAction(entity.getEntity())
            // The stored time is when the report was made, not when the item was attached, so the
            // 1000 ms window counts from the last actual report.
            lastEntities[entity.getKey()] = StatisticsEntity(entity.getKey(), System.currentTimeMillis(), entity.getEntity())
        }
    }

    /**
     * 曝光某个实体
     */
    fun attachShowStatisticsTask(key:String, entity:Any?){
        LogInjectManager.info("Inject_EntertainmentStatisticsHolder", arrayOf("attachShowStatisticsTask",key,entity))
        synchronized(lock){
            // A key that already has a pending task is ignored, so repeated attaches within the
            // 300 ms do not restart the delay.
            if(pendingTasks[key] == null){
                val statisticsTask = createStatisticsTask(key, StatisticsEntity(key, System.currentTimeMillis(), entity))
                Logger.d(TAG, "attachShowStatisticsTask: key:${key}  action:${statisticsTask.hashCode()}")
                pendingTasks[key] = statisticsTask
                handler.postDelayed(pendingTasks[key]!!, 300L)
            }
        }
    }

    /**
     * 取消曝光某个实体
     */
    fun detachShowStatisticsTask(key:String){
        LogInjectManager.info("Inject_EntertainmentStatisticsHolder", arrayOf("detachShowStatisticsTask",key))
        synchronized(lock){
            pendingTasks[key]?.let {
                Logger.d(TAG, "detachShowStatisticsTask: key:${key} action:${it.hashCode()}")
                handler.removeCallbacks(it)
                pendingTasks.remove(key)
            }
        }
    }

    /**
     * 查看完毕，取消所有任务
     */
    fun release(){
        LogInjectManager.info("Inject_EntertainmentStatisticsHolder", arrayOf("release"))
        Logger.i(TAG, "release")
        stopAll()
        // Pending tasks are cancelled before HandlerProvider.release is called. lastEntities is
        // not cleared, so the 1000 ms window still applies to keys reported earlier.
        HandlerProvider.release()
    }

    /**
     * 停止所有曝光事件
     */
    fun stopAll(){
        LogInjectManager.info("Inject_EntertainmentStatisticsHolder", arrayOf("stopAll"))
        synchronized(lock){
            Logger.d(TAG, "stopAll")
            for ((_, v) in pendingTasks) {
                handler.removeCallbacks(v)
            }
            pendingTasks.clear()
        }
    }

    private class StatisticsEntity(private val key:String, private val time:Long, private val entity:Any?){
        fun getEntity():Any? {
            LogInjectManager.info("Inject_EntertainmentStatisticsHolder\$Entity", arrayOf("getEntity"))
            return entity
        }
        fun getKey():String {
            LogInjectManager.info("Inject_EntertainmentStatisticsHolder\$Entity", arrayOf("getKey"))
            return key
        }
        fun getTime():Long {
            LogInjectManager.info("Inject_EntertainmentStatisticsHolder\$Entity", arrayOf("getTime"))
            return time
        }
    }

    companion object {
        private const val TAG = "EntertainmentStatisticsHolder"
    }
}

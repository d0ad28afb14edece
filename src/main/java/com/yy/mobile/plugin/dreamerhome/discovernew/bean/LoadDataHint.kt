/*
 * Times named loading steps. start, end and error stamp wall-clock milliseconds for the current
 * round. dispatch logs that round with its durations. reset appends the round to per-name history
 * lists and then clears it. An error is stored in the same finish map under the name plus "-err",
 * so when a name has both, the normal end wins. Only started names are logged or archived.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.bean

import com.yy.mobile.util.log.Logger

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 记录各项数据加载的开始、结束时间，并可打印到日志
 */
class LoadDataHint {

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

    private val startTimes: MutableMap<String, Long> = mutableMapOf()
    private val finishTimes: MutableMap<String, Long> = mutableMapOf()

    /**
     * History across rounds. Each reset appends one start but at most one finish per name, so a
     * name's two lists can differ in length.
     */
    private val startRecords: MutableMap<String, MutableList<Long>> = mutableMapOf()
    private val finishRecords: MutableMap<String, MutableList<Long>> = mutableMapOf()

    fun start(name: String) {
        startTimes[name] = System.currentTimeMillis()
    }

    fun end(name: String) {
        finishTimes[name] = System.currentTimeMillis()
    }

    fun error(name: String) {
        finishTimes[name+"-err"] = System.currentTimeMillis()
    }

    fun reset() {
        startTimes.forEach {
            // A list is created only when it is missing or empty; an existing non-empty list is
            // kept and appended to.
            startRecords[it.key]?.takeIf { i -> i.isNotEmpty() } ?: kotlin.run {
                startRecords[it.key] = mutableListOf()
            }
            startRecords[it.key]?.add(it.value)

            finishRecords[it.key]?.takeIf { i -> i.isNotEmpty() } ?: kotlin.run {
                finishRecords[it.key] = mutableListOf()
            }
            when {
                finishTimes[it.key] != null -> {
                    finishRecords[it.key]?.add(finishTimes[it.key]!!)
                }

                finishTimes[it.key+"-err"] != null -> {
                    finishRecords[it.key]?.add(finishTimes[it.key+"-err"]!!)
                }
            }
        }
        // Finish stamps for names that were never started are dropped here, because the loop only
        // visits startTimes.
        startTimes.clear()
        finishTimes.clear()
    }

    fun dispatch(targetTag: String) {

        val stringBuilder = StringBuilder()
        startTimes.forEach {
            val startTime = it.value
            val endTime = finishTimes[it.key]
            val failTime = finishTimes[it.key+"-err"]

            stringBuilder.append("\n").append(it.key).append(" : ")
            stringBuilder.append("start:").append(startTime)
            stringBuilder.append("[").append(dateFormat.format(Date(startTime))).append("]")
            when {
                endTime != null -> {
                    stringBuilder.append("   end:").append(endTime)
                    stringBuilder.append("[").append(dateFormat.format(Date(endTime))).append("]")
                    // For example, start 1000 and end 1350 log pass:350.
                    stringBuilder.append("  pass:").append(endTime - startTime)
                }

                failTime != null -> {
                    stringBuilder.append("   endError:").append(failTime)
                    stringBuilder.append("[").append(dateFormat.format(Date(failTime))).append("]")
                    stringBuilder.append("  pass:").append(failTime - startTime)
                }

                else -> {
                    stringBuilder.append("   end:").append("-")
                }
            }
        }

        Logger.i(targetTag, stringBuilder.toString())
    }
}

// Stands in for the base SDK's load-time reporter (report.StatisticsReporter): a page marks when a
// load task starts and ends; the reporter logs the task's duration and result code.
package report

import com.yy.mobile.util.log.Logger

object StatisticsReporter {
    object PersonalReportRecord {
        private val starts = HashMap<String, Long>()
        private val names = HashMap<String, String>()

        @JvmStatic
        fun markNewTaskStart(task: String, reportName: String, report: Boolean) {
            synchronized(starts) {
                starts[task] = System.currentTimeMillis()
                names[task] = reportName
            }
        }

        @JvmStatic
        fun markTaskEnd(task: String, code: Int, report: Boolean) {
            val start = synchronized(starts) { starts.remove(task) } ?: return
            val name = synchronized(starts) { names.remove(task) }
            if (report) {
                Logger.info("StatisticsReporter", "$name: code=$code cost=${System.currentTimeMillis() - start}ms")
            }
        }
    }
}

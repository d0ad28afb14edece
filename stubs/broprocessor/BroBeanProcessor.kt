// Stands in for the announce API module's consumer of queued announcement broadcasts (the screen that shows them).
package broprocessor

import com.yy.core.announcebro.bean.AnnounceBroBean

interface BroBeanProcessor {
    fun addBroBean(bean: AnnounceBroBean)
    fun onDestroy()
}

// Stand-in for the honor SDK's broadcast API (zwapi.HonorApi, made by SmartFlyper.create): an observer of
// honor-grade changes. Each change is a HonorGradeInfo posted on the app's event bus (by the host or the
// server stand-in); the observer gets every one until unregister(key).
package zwapi

import com.yy.core.honor.bean.HonorGradeInfo
import com.yy.core.yyp.smart.ChangeNotice
import com.yy.mobile.EventBus
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

open class HonorApi {
    /** Registers [notice]; returns the registration key. */
    open fun honorChangeRefresh(notice: ChangeNotice<HonorGradeInfo?>): String {
        val key = "honorChangeRefresh#" + next.incrementAndGet()
        registrations[key] = EventBus.getDefault().observe(HonorGradeInfo::class.java).subscribe { notice.onNext(it) }
        return key
    }

    companion object {
        private val next = AtomicInteger()
        private val registrations = ConcurrentHashMap<String, Disposable>()

        /** ends the registration [key] (true when it existed) */
        @JvmStatic
        fun unregister(key: String): Boolean = registrations.remove(key)?.let { it.dispose(); true } ?: false
    }
}

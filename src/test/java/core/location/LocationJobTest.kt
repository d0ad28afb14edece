package core.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.SmartFlyperFactory
import com.yy.mobile.EventBus
import events.LocationEvent
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.HttpTestSetup
import java.lang.reflect.Proxy

/** Location: a device fix is turned into an address by the server's reverse geocode and posted as LocationEvent; the report goes out. */
@RunWith(RobolectricTestRunner::class)
class LocationJobTest {

    /** Records the location reports instead of sending them (their transport is not under test here). */
    private class ReportRecorder(val reports: MutableList<String>) : SmartFlyperFactory {
        @Suppress("UNCHECKED_CAST")
        override fun <T> getApi(cls: Class<T>): T? = if (cls != LocationApi2::class.java) null else
            Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { _, _, args ->
                reports.add(args!![0] as String)
                Observable.just(BaseEntity())
            } as T

        override fun removeApi(cls: Class<*>): Boolean = false
    }

    @Test
    fun fixBecomesAddressEvent() {
        SvcTestHost.start()
        HttpTestSetup.start()
        val reports = mutableListOf<String>()
        SmartFlyper.get().registerFactory(ReportRecorder(reports))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val events = EventBus.getDefault().observe(LocationEvent::class.java).test()

        LocationManager2().startLocation()
        shadowOf(lm).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 23.10
            longitude = 113.30
        })

        assertTrue("no LocationEvent", SvcTestHost.awaitMain { events.valueCount() > 0 })
        val event = events.values()[0]
        assertEquals(0, event.code)
        assertEquals("city-a", event.info.city)
        assertEquals(23.10, event.info.lag, 1e-6)
        assertTrue(reports.any { it.contains("\"scene\":1") && it.contains("city-a") })
    }
}

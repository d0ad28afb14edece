package core.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import events.LocationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ServerStore

/** Location: a device fix is turned into an address by the server's reverse geocode and posted as LocationEvent; the report goes out. */
@RunWith(RobolectricTestRunner::class)
class LocationJobTest {

    @Test
    fun fixBecomesAddressEvent() {
        SvcTestHost.load()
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
        // the report reaches the server, which keeps the signed-in user's place
        assertTrue(SvcTestHost.awaitMain { ServerStore.getInstance().find("userLocations", "uid", 10001L)?.get("city")?.asString == "city-a" })
    }

    /**
     * Without the coarse permission the device's location service is not asked: the address is asked of the
     * server alone, and the server's refusal of a lookup without a position comes back as error 668.
     */
    @Test
    fun withoutTheDevicesLocationTheServersRefusalIsReported() {
        SvcTestHost.load()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).requestedPermissions = emptyArray()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val events = EventBus.getDefault().observe(LocationEvent::class.java).test()

        LocationManager2().startLocation()

        assertTrue("no LocationEvent", SvcTestHost.awaitMain { events.valueCount() > 0 })
        assertEquals(668, events.values()[0].code)
    }
}

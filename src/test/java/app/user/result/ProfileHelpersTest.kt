/*
 * Checks getGender's mapping, the hometown text that showHometown writes into a TextView from
 * province and city ids, and that the province and city wheel adapters find items by id.
 */
package app.user.result

import android.widget.TextView
import app.picker.CityWheelAdapter
import app.picker.ProvinceWheelAdapter
import com.yy.core.user.bean.GenderState
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.config.BasicConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import province.ProvinceRepository

/** Profile helpers: gender, the hometown text from the region table, and the hometown picker wheels. */
@RunWith(RobolectricTestRunner::class)
class ProfileHelpersTest {

    @Test
    fun genderAndHometown() {
        val app = RuntimeEnvironment.getApplication()
        BasicConfig.getInstance().setAppContext(app)
        assertEquals(GenderState.Female, getGender(0))
        assertEquals(GenderState.Male, getGender(1))
        // Any value other than 0 or 1, such as 7, maps to Unknown.
        assertEquals(GenderState.Unknown, getGender(7))

        val user = ZyUserInfo().apply { province = 44; city = 4403 }
        val view = TextView(app)
        view.showHometown(user)
        val end = System.currentTimeMillis() + 5000
        // The text is filled in later, so the loop idles the main looper for up to 5 s until it is
        // non-empty.
        while (view.text.isNullOrEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(10)
        }
        // Province 44 and city 4403 give the two region names joined by a hyphen.
        assertEquals("广东-深圳", view.text.toString())
    }

    @Test
    fun pickerWheelsFindItemsById() {
        val app = RuntimeEnvironment.getApplication()
        val provinces = ProvinceWheelAdapter(app).apply { setData(ProvinceRepository.getInstance(app).getProvinces().toMutableList()) }
        val guangdong = provinces.findIndexById(44)
        assertEquals("广东", provinces.getItemText(guangdong))
        // The city wheel gets the city list of the province found for id 44, so 4403 is looked up
        // only among that province's cities.
        val cities = CityWheelAdapter(app).apply { setData(provinces.getItemData(guangdong)!!.cityList) }
        assertEquals("深圳", cities.getItemText(cities.findIndexById(4403)))
    }
}

// Stands in for the base SDK's region table (the app ships it as data; here province/regions.json on the
// class path): the provinces with their cities, and names by code ("" for an unknown code).
package province

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yy.mobile.util.provincecity.Province

class ProvinceRepository private constructor() {
    private val table: List<Province> by lazy {
        val text = ProvinceRepository::class.java.classLoader!!.getResourceAsStream("province/regions.json")!!
            .bufferedReader(Charsets.UTF_8).use { it.readText() }
        Gson().fromJson<List<Province>>(text, object : TypeToken<List<Province>>() {}.type)
    }

    fun getProvinces(): List<Province> = table

    fun getProvinceName(provinceCode: Int): String =
        table.firstOrNull { it.id.toIntOrNull() == provinceCode }?.name ?: ""

    fun getCityName(provinceCode: Int, cityCode: Int): String =
        table.firstOrNull { it.id.toIntOrNull() == provinceCode }
            ?.cityList?.firstOrNull { it.id.toIntOrNull() == cityCode }?.name ?: ""

    companion object {
        private val INSTANCE = ProvinceRepository()

        @JvmStatic
        fun getInstance(context: Context?): ProvinceRepository = INSTANCE
    }
}

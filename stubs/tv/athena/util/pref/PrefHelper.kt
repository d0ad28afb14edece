// Stand-in for the base SDK's default preference store (tv.athena.util.pref.PrefHelper): typed values in
// the application's SharedPreferences file "athena_pref".
package tv.athena.util.pref

import android.content.Context
import com.yy.mobile.config.BasicConfig

class PrefHelper private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("athena_pref", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        @Volatile
        private var instance: PrefHelper? = null

        /** null until the application context is known */
        @JvmStatic
        fun getInstance(): PrefHelper? {
            instance?.let { return it }
            val context = BasicConfig.getInstance().appContext ?: return null
            return synchronized(this) { instance ?: PrefHelper(context.applicationContext).also { instance = it } }
        }
    }
}

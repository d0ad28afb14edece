// Stand-in for the base SDK's default preference store (preference.PreferenceStore): typed values in the
// application's SharedPreferences file "preference_store".
package preference

import android.content.Context
import com.yy.mobile.config.BasicConfig

class PreferenceStore private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("preference_store", Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    companion object {
        @Volatile
        private var store: PreferenceStore? = null

        @JvmStatic
        fun getDefault(): PreferenceStore = store ?: synchronized(this) {
            store ?: PreferenceStore(BasicConfig.getInstance().appContext.applicationContext).also { store = it }
        }
    }
}

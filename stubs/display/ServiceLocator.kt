// Stand-in for the base SDK's display helper that the tab titles reach as display.ServiceLocator:
// dp to whole pixels on the context's density (an unrelated role from the service locators).
package display

import android.content.Context

object ServiceLocator {
    @JvmStatic
    fun dp2px(context: Context, dp: Double): Int = Math.round(dp * context.resources.displayMetrics.density).toInt()
}

// Stand-in for the base UI library's toast helper: makeText builds a platform Toast the caller shows.
package toast

import android.content.Context
import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast = Toast.makeText(context, text, duration)
}

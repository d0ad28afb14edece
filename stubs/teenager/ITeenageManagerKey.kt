// Stands in for the teenager-mode API module's key that the plug-in's ITeenageManagerImpl serves.
package teenager

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager

interface ITeenageManagerKey {
    fun onOpenTeenagerModeSuccess()
    fun showTeenModelDialog(activity: Activity?, manager: FragmentManager?)
    fun toCloseTeenagerModePage(activity: Activity)
    fun toPasswordValidPage(context: Context?)
}

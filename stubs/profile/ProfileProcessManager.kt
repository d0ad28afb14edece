// Stands in for the app's Darts key of the profile-completion guide (profile.ProfileProcessManager):
// the interface the plug-in's ProfileProcessManagerImpl implements and its callers look up.
package profile

import android.app.Application
import androidx.activity.ComponentActivity

interface ProfileProcessManager {
    fun setUp(activity: ComponentActivity, app: Application, observeBlock: (Boolean) -> Unit)

    fun getCompleteGuideFlag()

    fun isSetUp(): Boolean

    fun isAlreadyGuided(): Boolean

    fun onDestroy()
}

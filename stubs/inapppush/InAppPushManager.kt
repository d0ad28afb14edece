// The in-app push manager's key (the plug-in's InAppPushManagerImpl, registered in the Darts proxy under it):
// the host's main activity sets it up once (setUp), starts it, and destroys it with the activity.
package inapppush

import android.app.Application
import androidx.activity.ComponentActivity

interface InAppPushManager {
    fun isSetUp(): Boolean

    fun setUp(activity: ComponentActivity, application: Application)

    fun start()

    fun onDestroy()
}

/*
 * Starts one upgrade run per login session. onSetUp acts only when LoginManager's session id
 * differs from the last one seen. It then destroys the previous context and creates, initializes
 * and runs a new one with DefaultUpgradeStrategy, ignoring the interval.
 */
package core.update

import services.UpgradeManagerKey

import android.app.Activity

import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.util.log.Logger

class UpgradeManager :UpgradeManagerKey{

    private var currentUpgrade:UpgradeContext?=null
    private var lastSessionId:Long=-1

    override fun onSetUp(activity: Activity) {
        Logger.i("UpgradeManager","onSetUp $activity")
        val current=LoginManager.getSessionId()
        // Repeated setups within one session, such as from several activities, do nothing.
        if(lastSessionId!=current){
            Logger.i("UpgradeManager","onSetUp last:$lastSessionId current:$current, destroy")
            currentUpgrade?.onDestroy()
            lastSessionId=current
            val strategy=DefaultUpgradeStrategy()
            currentUpgrade= UpgradeContext(activity, strategy)
            currentUpgrade?.onCreate(activity)
            currentUpgrade?.onExecute(true)
        }
    }

    override fun onRelease() {
        currentUpgrade?.onDestroy()
        currentUpgrade=null
        // Resetting to -1 lets the next setup start a new run unless the current id is also -1.
        lastSessionId=-1
    }
}

/*
 * Holds an activity and an ApkUpgradeListener and forwards lifecycle calls and upgrade requests to
 * the listener. onDestroy clears the activity, so a later onExecute passes null.
 */
package core.update

import android.app.Activity

import com.yy.mobile.util.log.Logger

class UpgradeContext(private var activity: Activity?, private var callback: ApkUpgradeListener?):UpgradeLifecycleListener {
    override fun onCreate(activity: Activity?) {
        Logger.i("UpgradeContext","onCreate")
        callback?.onCreate(activity)
    }

    override fun onDestroy() {
        Logger.i("UpgradeContext","onDestroy")
        callback?.onDestroy()
        activity=null
    }

    fun onExecute(ignoreInterval:Boolean){
        Logger.i("UpgradeContext","onExecute")
        callback?.onUpgrade(ignoreInterval,activity)
    }
}

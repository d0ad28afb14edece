// Stand-in for the app's shared-element helper: drops mapped shared views that are no longer attached
// (their return animation would run from a detached view).
package transition

import android.view.View

object SharedElementHelper {
    @JvmStatic
    fun onMapSharedElements(names: List<String>?, sharedElements: MutableMap<String, View>?) {
        sharedElements ?: return
        val gone = sharedElements.filterValues { !it.isAttachedToWindow }.keys
        gone.forEach { sharedElements.remove(it) }
    }
}

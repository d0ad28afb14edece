// Stand-in for the fast-transition library's manager of one shared-element transition (members keep
// the library's shortened names): __1 registers a view under a transition name with its effects (the
// view gets that transitionName); __3 puts the returning view into the platform's shared-element map.
package com.mivavik.fast.transition

import android.view.View
import com.mivavik.fast.transition.item.FastBaseItem

class FastTransitionViewManager {
    /** Registered views by transition name, with their effects. */
    val views = LinkedHashMap<String, Pair<View, List<FastBaseItem>>>()

    fun __1(name: String, view: View, vararg items: FastBaseItem) {
        view.transitionName = name
        views[name] = view to items.toList()
    }

    fun __3(sharedElements: MutableMap<String, View>, entry: Pair<String, View>) {
        entry.second.transitionName = entry.first
        sharedElements[entry.first] = entry.second
    }
}

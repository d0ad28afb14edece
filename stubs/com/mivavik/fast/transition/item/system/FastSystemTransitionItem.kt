// Stand-in for the fast-transition library's platform shared-element transition of a shared view.
package com.mivavik.fast.transition.item.system

import com.mivavik.fast.transition.item.FastBaseItem

class FastSystemTransitionItem(val type: FastSystemTransitionType) : FastBaseItem()

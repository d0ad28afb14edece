// Stand-in for the fast-transition library's rounded-corner effect of a shared view.
package com.mivavik.fast.transition

import com.mivavik.fast.transition.item.FastBaseItem
import com.mivavik.fast.transition.item.rounded.FastRoundedValue

class FastRoundedItem(val value: FastRoundedValue) : FastBaseItem()

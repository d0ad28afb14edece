// Stand-in for the fast-transition library's corner radius (px) a rounded transition animates to.
package com.mivavik.fast.transition.item.rounded

data class FastRoundedValue(val radius: Float) {
    constructor(radius: Int) : this(radius.toFloat())
}

// Stand-in for the fast-transition library's base of one transition effect attached to a shared view.
package com.mivavik.fast.transition.item

open class FastBaseItem

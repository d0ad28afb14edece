// Stand-in for the fast-transition library's constants object (its members keep the library's
// shortened names): the result extra carrying the position the viewer ended on, and the two
// transition names (photo, plain view) a shared view is registered under.
package com.mivavik.fast.transition

object __6 {
    @JvmStatic
    fun __0(): String = "fast_transition_last_position"

    @JvmStatic
    fun __4(): String = "fast_transition_photo"

    @JvmStatic
    fun __6(): String = "fast_transition_view"
}

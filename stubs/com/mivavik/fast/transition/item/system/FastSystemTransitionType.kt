// Stand-in for the fast-transition library's choice of platform shared-element transition.
package com.mivavik.fast.transition.item.system

enum class FastSystemTransitionType {
    ChangeImageTransform, ChangeBounds, ChangeTransform
}

// Stand-in for the app's small view animator: fades the target view out over the duration and tells
// the listener.
package anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class ViewAnimator {
    private var target: View? = null
    private var duration = 300L
    private var listener: Animator.AnimatorListener? = null

    fun target(view: View?): ViewAnimator = apply { target = view }

    fun setDuration(ms: Long): ViewAnimator = apply { duration = ms }

    fun setDuration(ms: Int): ViewAnimator = setDuration(ms.toLong())

    fun setListener(l: Animator.AnimatorListener?): ViewAnimator = apply { listener = l }

    fun start() {
        val view = target ?: return
        ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f).apply {
            duration = this@ViewAnimator.duration
            listener?.let { addListener(it) }
            start()
        }
    }
}

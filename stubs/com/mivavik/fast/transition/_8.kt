// Stand-in for the fast-transition library's shared-element manager of the opened (target) activity
// (members keep the library's shortened names): _3._0(activity) gives the manager of the transition that
// opened the activity (null when none was registered); _7 lists its configs; _c binds the target view
// under a key (the view gets that transitionName); _2 installs the enter/return callbacks; _d starts the
// postponed enter transition; _4 starts the return; _a releases it on stop.
package com.mivavik.fast.transition

import android.app.Activity
import android.view.View
import java.util.Collections

class _8 private constructor(private val activity: Activity) {
    class Config(val key: String, val transitionName: String)

    private val configs = LinkedHashMap<String, Config>()
    private var onEnterStart: (() -> Unit)? = null
    private var onEnterEnd: (() -> Unit)? = null
    private var onReturnStart: (() -> Unit)? = null

    object _3 {
        /** The manager for [activity]; null when it was not opened with a shared element. */
        @JvmStatic
        fun _0(activity: Activity): _8? {
            val extras = activity.intent?.extras ?: return null
            val name = extras.getString(__6.__6()) ?: return null
            return _8(activity).also { it.configs[__6.__6()] = Config(__6.__6(), name) }
        }
    }

    fun _7(): Collection<Config> = Collections.unmodifiableCollection(configs.values)

    fun _c(key: String, view: View) {
        val name = configs[key]?.transitionName ?: key
        view.transitionName = name
        configs[key] = Config(key, name)
    }

    fun _2(
        duration: Long,
        fade: Boolean,
        delay: Long,
        scale: () -> Float,
        onEnterStart: () -> Unit,
        onEnterEnd: () -> Unit,
        onReturnStart: () -> Unit
    ) {
        this.onEnterStart = onEnterStart
        this.onEnterEnd = onEnterEnd
        this.onReturnStart = onReturnStart
    }

    /** Starts the postponed enter transition; the end callback follows on the main looper. */
    fun _d() {
        onEnterStart?.invoke()
        activity.startPostponedEnterTransition()
        activity.window.decorView.post { onEnterEnd?.invoke() }
    }

    fun _4(scale: Float?) {
        onReturnStart?.invoke()
    }

    fun _a() {
        onEnterStart = null
        onEnterEnd = null
    }
}

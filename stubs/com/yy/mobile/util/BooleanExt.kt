// Stand-in for the base SDK's small Kotlin helpers on booleans and views: visibleIf, ifTrue, invokeIf/runIf,
// and the yes { } .otherwise { } pair.
package com.yy.mobile.util

import android.view.View

/** VISIBLE when [condition] holds, else GONE. */
fun View.visibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/** Runs [block] and returns its value only when this is true; null otherwise (also for null). */
inline fun <T> Boolean?.ifTrue(block: () -> T): T? = if (this == true) block() else null

/** Runs [block] and returns its value only when [condition] holds; null otherwise. */
inline fun <T> invokeIf(condition: Boolean, block: () -> T): T? = if (condition) block() else null

/** The same as invokeIf (the name the discover cards use). */
inline fun <T> runIf(condition: Boolean, block: () -> T): T? = invokeIf(condition, block)

sealed class BooleanExt<out T>

object Otherwise : BooleanExt<Nothing>()

class WithData<out T>(val data: T) : BooleanExt<T>()

/** `flag.yes { a }.otherwise { b }`: a when flag is true, else b. */
inline fun <T> Boolean.yes(block: () -> T): BooleanExt<T> = if (this) WithData(block()) else Otherwise

inline fun <T> BooleanExt<T>.otherwise(block: () -> T): T = when (this) {
    is Otherwise -> block()
    is WithData -> data
}

// Stand-in for the pendant SDK's layout of a pendant slot: its size and the constraint setters the host
// applies to the pendant view (by orientation / part). Loaders of different pendant kinds name them
// differently; width/height take the first size given.
package test.dreamer.mobile.pendantview

import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintSet
import com.yy.mobile.pendantview.widget.PendantView
import kotlin.jvm.functions.Function2

typealias ConstraintSetter = (PendantView, ConstraintSet) -> ConstraintSet

class PendantLayoutParams(
    width: Int = 0,
    height: Int = 0,
    pendantWidth: Int = 0,
    pendantHeight: Int = 0,
    layoutWidth: Int = 0,
    layoutHeight: Int = 0,
    val backgroundWidth: Int = 0,
    val backgroundHeight: Int = 0,
    val barPadding: Rect? = null,
    val isCircle: Boolean = false,
    barMaxWidth: ConstraintSetter? = null,
    activeBarPadding: ConstraintSetter? = null,
    customSize: Function2<PendantView, ConstraintSet, ConstraintSet>? = null,
    pendantStyle: Function2<PendantView, ConstraintSet, ConstraintSet>? = null,
    pendantSize: ConstraintSetter? = null,
    verticalConstraintSetProvider: ConstraintSetter? = null,
    horizontalConstraintSetProvider: ConstraintSetter? = null
) {
    val width: Int = listOf(width, pendantWidth, layoutWidth).firstOrNull { it != 0 } ?: 0
    val height: Int = listOf(height, pendantHeight, layoutHeight).firstOrNull { it != 0 } ?: 0

    /** The setters the host applies, in order. */
    val setters: List<ConstraintSetter> = listOfNotNull(
        barMaxWidth, activeBarPadding, customSize?.let { f -> { v: PendantView, c: ConstraintSet -> f.invoke(v, c) } },
        pendantStyle?.let { f -> { v: PendantView, c: ConstraintSet -> f.invoke(v, c) } }, pendantSize,
        verticalConstraintSetProvider, horizontalConstraintSetProvider
    )

    fun apply(view: PendantView, set: ConstraintSet): ConstraintSet = setters.fold(set) { s, setter -> setter(view, s) }
}

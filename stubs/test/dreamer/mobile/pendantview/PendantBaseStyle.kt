// Stand-in for the pendant SDK's style entry: style type flags, margins, close-button placement,
// enter animation length.
package test.dreamer.mobile.pendantview

import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintSet
import com.yy.mobile.pendantview.widget.PendantView

data class PendantBaseStyle(
    val stype: Int,
    val marginX: Float = 0f,
    val marginY: Float = 0f,
    val closeButtonSize: ((PendantView) -> ConstraintSet)? = null,
    val closeButtonPadding: Rect? = null,
    val inAnimationDuration: Long = 0
)

/*
 * Bundles a view, the text to show, and two index values.
 */
package gift.ui

import android.view.View

data class TipShowInfo(
    val view: View?,
    val showStr: String,
    val viewIndex: Int,
    val tipIndex: Int
)

// Stand-in for the pendant SDK's draggable pendant container (com.yy.mobile.pendantview.widget.DraggedLayout):
// a plain FrameLayout the pendant manager puts its pendant fragment in.
package com.yy.mobile.pendantview.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DraggedLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

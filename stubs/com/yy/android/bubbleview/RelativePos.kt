// Stand-in for the bubble-view library's bubble position relative to its anchor: horizontal
// (0 centred on the anchor, 1 right of it, 2 left of it) and vertical (0 centred, 1 below, 2 above).
package com.yy.android.bubbleview

class RelativePos(val horizontalRelate: Int, val verticalRelate: Int)

// Stand-in for the base SDK's round image view (com.yy.mobile.image.CircleCompatImageView): an ImageView
// clipped to a circle by its outline, as CircleImageView.
package com.yy.mobile.image

import android.content.Context
import android.util.AttributeSet

class CircleCompatImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CircleImageView(context, attrs)

// Stands in for the medal config's medal row (com.yy.mobile.dreamer.medalconfig.view.MedalView): one
// icon per medal the user wears (Glide); bindMedal tells whether anything was bound.
package com.yy.mobile.dreamer.medalconfig.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.yy.mobile.dreamer.medalconfig.bean.SceneIdType
import com.yy.mobile.dreamer.medalconfig.bean.UserMedal

class MedalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** The medals bound last, for the scene and uid. */
    var medals: List<UserMedal> = emptyList()
        private set

    fun bindMedal(scene: SceneIdType, medals: List<UserMedal>, uid: Long = 0): Boolean {
        removeAllViews()
        this.medals = medals.filter { !it.icon.isNullOrEmpty() }
        this.medals.forEach { medal ->
            val icon = ImageView(context)
            icon.contentDescription = medal.name
            addView(icon)
            Glide.with(this).load(medal.icon).into(icon)
        }
        return this.medals.isNotEmpty()
    }
}

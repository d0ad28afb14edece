/*
 * Builds the row in code: the avatar, then a vertical column holding a name row (nick and grade
 * icon) above the info line. bind fills these views from PlayerCenterPreviewArgs and decides which
 * ones show. release clears both image drawables.
 */
package com.yy.mobile.plugin.dreamerhome.playerpreview

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.common.Image.ImageManager

/**
 * The uploader row of the full-screen preview: avatar, nickname, honor grade icon, and one line with
 * age and city (parts that are unknown are left out).
 */
class PlayerCenterUserInfoView(context: Context) : LinearLayout(context) {

    val avatarView = ImageView(context)
    val nickView = TextView(context)
    val gradeView = ImageView(context)
    val infoView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The avatar side is 40dp in pixels; e.g. at density 3.0 it is 120 px, and the grade icon
        // takes half of that, 60 px.
        val size = (40 * resources.displayMetrics.density).toInt()
        addView(avatarView, LayoutParams(size, size))
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        val nameRow = LinearLayout(context)
        nameRow.gravity = Gravity.CENTER_VERTICAL
        nameRow.addView(nickView)
        nameRow.addView(gradeView, LayoutParams(size / 2, size / 2))
        texts.addView(nameRow)
        texts.addView(infoView)
        addView(texts)
    }

    fun bind(args: PlayerCenterPreviewArgs) {
        nickView.text = args.nick
        ImageManager.instance().loadImage(args.logo, avatarView, 0)
        // A null or empty icon URL hides the grade icon with GONE, so it takes no room in the name
        // row.
        if (args.honorGradeIconLong.isNullOrEmpty()) {
            gradeView.visibility = GONE
        } else {
            gradeView.visibility = VISIBLE
            ImageManager.instance().loadImage(args.honorGradeIconLong, gradeView, 0)
        }
        val parts = ArrayList<String>()
        // An age of 0 or less is left out; e.g. age 22 with city C joins to "22岁 · C", and age 22
        // with no city gives "22岁".
        if (args.age > 0) parts.add("${args.age}岁")
        args.city?.takeIf { it.isNotEmpty() }?.let { parts.add(it) }
        infoView.text = parts.joinToString(" · ")
        // With neither age nor city, the info line is hidden instead of shown empty.
        infoView.visibility = if (parts.isEmpty()) GONE else VISIBLE
    }

    fun release() {
        avatarView.setImageDrawable(null)
        gradeView.setImageDrawable(null)
    }
}

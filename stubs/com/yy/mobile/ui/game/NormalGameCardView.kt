// Stands in for the game plug-in's game card view: shows a card's game name and text; the card is the view's
// tag and a click goes to the listener. compact shows the name only; showContent shows the card's text too.
package com.yy.mobile.ui.game

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.mobile.ui.game.entity.MyGameCard

class NormalGameCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val name = TextView(context)
    private val content = TextView(context)

    init {
        orientation = VERTICAL
        addView(name)
        addView(content)
    }

    fun bindCard(compact: Boolean, card: MyGameCard, showContent: Boolean, click: View.OnClickListener?) {
        tag = card
        name.text = card.gameName ?: ""
        content.text = card.content ?: ""
        content.visibility = if (showContent && !compact) View.VISIBLE else View.GONE
        setOnClickListener(click)
    }
}

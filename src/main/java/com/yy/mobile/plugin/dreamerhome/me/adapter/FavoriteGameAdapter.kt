/*
 * Binds FavoriteGameInfo items to a layout showing a game image, a name and a tinted cover. The
 * init block builds a palette that is shuffled once per adapter instance, and convert picks from
 * it by position.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.collection.SparseArrayCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.Image.ImageManager
import com.yy.mobile.image.RoundConerImageView
import com.yy.mobile.plugin.dreamerhome.me.FavoriteGameInfo
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.parseColor
import java.util.Collections

@Deprecated("Deprecated")
class FavoriteGameAdapter : BaseQuickAdapter<FavoriteGameInfo, BaseViewHolder>(R.layout.layout_favorite_game) {

    /**
     * Keys are 0 to size - 1, so the index computed in convert is always present.
     */
    private val colors = SparseArrayCompat<String>()

    /**
     * Shuffling once means each adapter instance gets its own order, but that order stays fixed
     * while the instance is used.
     */
    init {
        val list = arrayListOf("#cc10AC7F", "#cc409917", "#cc8CA480", "#ccE63E23", "#ccFFB928", "#ccAA9A74", "#cc2754C4", "#cc61B4E8", "#cc96ADB6", "#cc74229A", "#ccDE478A", "#ccA893A5", "#cc262626", "#cc727272", "#ccC1C1C1")
        Collections.shuffle(list)
        val size = list.size
        for(i in 0 until size) {
            colors.append(i, list[i])
        }
    }

    override fun convert(helper: BaseViewHolder, item: FavoriteGameInfo) {
        helper.getView<RoundConerImageView>(R.id.iv_game_img).let {
            it.setDetachResetDrawableFlag(false)
            ImageManager.getInstance().loadImage(
                item.gameImg,
                it,
                -1
            )
        }
        helper.setText(R.id.tv_game_name, item.gameName)
        // The colour index is adapterPosition mod 15, so position 16 uses entry 1. mutate() keeps
        // the change from spreading to other views that share the same background state.
        helper.getView<View>(R.id.view_game_img_cover).let {
            (it.background.mutate() as GradientDrawable).setColor(colors[helper.adapterPosition % colors.size()].parseColor())
            it.invalidate()
        }
    }
}

/*
 * Shows game cards in a multi-type RecyclerView list, with an add-card item and a card-detail
 * item, each drawn by its own provider. The providers are registered at construction and receive
 * the constructor's flags, card width and callbacks. Each row's type is read from its data item. A
 * shared item decoration gives every card a top margin and either edge spacing or the card gap on
 * its sides.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.game.entity.MyGameCard

class GameCardAdapter(
    private val isSelf: Boolean,
    private val cardWidth: Int,
    private val addAction: () -> Unit,
    private val cardClick: (MyGameCard) -> Unit
) : BaseProviderMultiAdapter<MultiItemEntity>() {

    init {
        addItemProvider(AddGameCardItemProvider(addAction))
        addItemProvider(GameCardDetailItemProvider(isSelf, cardWidth, cardClick))
    }

    override fun getItemType(
        data: List<MultiItemEntity>,
        position: Int
    ): Int {
        // An out-of-range position yields type 0 instead of throwing.
        return data.getOrNull(position)?.itemType ?: 0
    }

    companion object {

        fun getItemDecoration() = object : RecyclerView.ItemDecoration() {

            // Spacing between edge item and RecyclerView border
            private val edgeSpacing = (16 * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()

            // Spacing between back to back items
            private val cardSpacing = (7 * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemCount = parent.adapter?.itemCount ?: 0
                val itemPosition = parent.getChildAdapterPosition(view)
                // The branches are checked in order, so a single item at position 0 gets the
                // first-item spacing, with the card gap rather than the edge spacing on its right;
                // middle items get only the top margin and the right-hand gap.
                when (itemPosition) {
                    0 -> {
                        outRect.set(edgeSpacing, edgeSpacing, cardSpacing, 0)
                    }

                    itemCount - 1 -> {
                        outRect.set(0, edgeSpacing, edgeSpacing, 0)
                    }

                    else -> {
                        outRect.set(0, edgeSpacing, cardSpacing, 0)
                    }
                }
            }
        }
    }
}

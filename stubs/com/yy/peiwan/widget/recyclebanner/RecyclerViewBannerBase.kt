// Stand-in for the base UI's banner base: a horizontal RecyclerView of image pages built from
// SlideBanner items (covers drawn by the banner image loader, Glide when none is set), the current
// position, auto-play on/off, and tap listeners.
package com.yy.peiwan.widget.recyclebanner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yy.peiwan.widget.SlideBanner

/**
 * In this stub the list passed to setBanners is copied, the adapter is replaced and the position
 * goes back to 0, and the select listener hears only of that first item, setCurrentPos and its own
 * registration, not of swipes. A tap on a page makes it current and calls both click callbacks.
 * setPlaying only keeps the flag, since nothing here scrolls by itself. setItems and the lambda
 * form of setBanners wrap onClick so that it is skipped for null data.
 */
abstract class RecyclerViewBannerBase @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    abstract class OnBannerItemClickListener {
        open fun onItemClick(index: Int, data: SlideBanner.BannerItem?) {}
        open fun onItemClickV2(index: Int, v: ImageView, data: SlideBanner.BannerItem?) {}
    }

    private val recyclerView = RecyclerView(context).also {
        it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    private var imageLoader: BannerImageLoader? = null
    private var listener: OnBannerItemClickListener? = null

    /** The items shown, in order. */
    var items: List<SlideBanner.BannerItem> = emptyList()
        private set

    var currentPos: Int = 0
        private set

    var isPlaying: Boolean = true
        private set

    private var selectListener: BannerSelectListener? = null

    /** Corner radius of the banner (px): the view is clipped to a rounded outline. */
    var radius: Float = 0f
        @JvmName("setRadiusValue") set(value) {
            field = value
            outlineProvider = object : android.view.ViewOutlineProvider() {
                override fun getOutline(view: View, outline: android.graphics.Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            clipToOutline = value > 0f
        }

    fun setRadius(value: Float) {
        radius = value
    }

    /** Called with the page that becomes current (the first page when banners are set). */
    fun setOnBannerSelectListener(listener: BannerSelectListener) {
        selectListener = listener
        items.getOrNull(currentPos)?.let { listener.onSelect(currentPos, it) }
    }

    fun setBannerImageLoader(loader: BannerImageLoader?) {
        imageLoader = loader
    }

    fun setBanners(list: List<SlideBanner.BannerItem>, listener: OnBannerItemClickListener?) {
        items = ArrayList(list)
        this.listener = listener
        recyclerView.adapter = Adapter()
        currentPos = 0
        items.firstOrNull()?.let { selectListener?.onSelect(0, it) }
    }

    fun setBanners(list: List<SlideBanner.BannerItem>, onClick: (Int, SlideBanner.BannerItem) -> Unit) =
        setBanners(list, object : OnBannerItemClickListener() {
            override fun onItemClick(index: Int, data: SlideBanner.BannerItem?) {
                data?.let { onClick(index, it) }
            }
        })

    fun setItems(list: List<SlideBanner.BannerItem>, onClick: (Int, SlideBanner.BannerItem) -> Unit) = setBanners(list, onClick)

    fun setPlaying(playing: Boolean) {
        isPlaying = playing
    }

    fun setCurrentPos(position: Int) {
        currentPos = position
        recyclerView.scrollToPosition(position)
        items.getOrNull(position)?.let { selectListener?.onSelect(position, it) }
    }

    fun setRecyclerViewNestedScrollingEnabled(enabled: Boolean) {
        recyclerView.isNestedScrollingEnabled = enabled
    }

    /** The page view of [position] when it is laid out, else null. */
    fun getViewByPosition(position: Int): View? = recyclerView.layoutManager?.findViewByPosition(position)

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val img = ImageView(parent.context)
            img.layoutParams = RecyclerView.LayoutParams(parent.width.takeIf { it > 0 } ?: RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(img) {}
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val img = holder.itemView as ImageView
            val item = items[position]
            imageLoader?.loadImage(item, img) ?: Glide.with(img).load(item.cover).into(img)
            img.setOnClickListener {
                currentPos = position
                listener?.onItemClick(position, item)
                listener?.onItemClickV2(position, img, item)
            }
        }
    }
}

/*
 * Builds tag chips for a flow layout from interest entities, with tagType choosing one of two
 * layouts. getView inflates the chosen layout and sizes checked-type chips to a third of the
 * usable screen width. It then hands off to initView, which sets the tag name. For the unchecked
 * type, initView also tints the chip background and may show an add entry on the last chip, which
 * opens a tag picker dialog carrying the user info.
 */
package inject.tagtype

import service.ServiceLocator
import statistic.StatisticApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.yy.core.user.bean.UserInterestEntity
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.plugin.dreamerhome.me.tag.TagPopupComponent
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.DensityUtil
import com.yy.peiwan.util.DialogLauncher
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import tv.athena.util.common.ZennoRioQueueWraKey

/**
 * 选择标签Adapter，tagType 区分已选择标签和未选择标签
 */
class TagFlowLayoutAdapter(private val fragmentManager: FragmentManager, private val context: Context, private val tagType: Int, entitys: List<UserInterestEntity>?, private val userInfo: ZyUserInfo? = null, private val showAddEntry : Boolean) : TagAdapter<UserInterestEntity?>(entitys) {

    /**
     * These view fields are reassigned on every getView call, so they only ever refer to the most
     * recently bound chip.
     */
    private var tagTextView: TextView? = null
    private var uncheckedTagLayout: View? = null
    private var addLayoutView : View? = null
    private var currentView : View? = null

    /**
     * Only the secondary constructor assigns this; it stays null when the primary constructor is
     * used.
     */
    private var dataSet: Set<Int>? = null

    constructor(fragmentManager: FragmentManager, context: Context, tagType: Int, entitys: List<UserInterestEntity>?, userInfo: ZyUserInfo? = null, dataSet : Set<Int>, showAddEntry: Boolean) : this(fragmentManager, context, tagType, entitys, userInfo, showAddEntry) {
        this.dataSet = dataSet
    }

    override fun getView(parent: FlowLayout?, position: Int, t: UserInterestEntity?): View {

        val view: View

        if (tagType == InjectTagType.INSTANCE.checkType) {
            view = LayoutInflater.from(context).inflate(R.layout.tag_flow_item, parent, false)
            currentView = view
            val screenWidth = ZennoRioQueueWraKey.getScreenWidth()
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            val padding = DensityUtil.dpToPx(parent?.context, 65f)
            // Three chips share the width left after 65dp of padding; for example, a 1080px screen
            // at 3x density leaves (1080 - 195) / 3 = 295px per chip.
            val itemWidth = (screenWidth - padding) / 3
            val margin = DensityUtil.dpToPx(parent?.context, 5f)
            lp.width =  itemWidth
            lp.setMarginStart(margin)
            lp.setMarginEnd(margin)
            view.layoutParams = lp
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.tag_flow_unchecked_item, parent, false)
            currentView = view
        }
        initView(currentView, t, position)
        // Both branches above set currentView, so the non-null assertion holds.
        return currentView!!
    }

    fun getContext(): Context {
        return context
    }

    fun initView(view: View?, t: UserInterestEntity?, position: Int) {
        tagTextView = view?.findViewById(R.id.tv_tag)
        if (t != null) {
            tagTextView?.text = t.interestName
            com.yy.mobile.util.log.Logger.info(TagPopupComponent.TAG, "initView  "+t.interestName)
        }
        if (tagType == InjectTagType.INSTANCE.unCheckType) {
            uncheckedTagLayout = view?.findViewById(R.id.unchecked_tag_layout)
            val colorStr = t?.bgColor
            // mutate() gives this view its own drawable state, so tinting one chip does not
            // recolor others that share the same background resource.
            val drawable = uncheckedTagLayout?.background?.mutate() as GradientDrawable
            // A null or unparsable bgColor falls back to the default color instead of throwing.
            var color  = try {
                Color.parseColor(colorStr)
            }catch (ex : Exception) {
               Color.parseColor("#f1f3f7")//default 25 alpha
            }

            drawable.setColor(color)
            // An alpha of 25 out of 255 keeps the background a faint tint of the tag color.
            drawable.alpha = 25


            // Only the chip at the last position can show the add entry, and only when
            // showAddEntry is true.
            if (position == count - 1) {
                if (showAddEntry) {
                    // add 添加入口
                    addLayoutView = view?.findViewById(R.id.tag_add_layout1)
                    addLayoutView?.visibility = View.VISIBLE
                    addLayoutView?.setOnClickListener {
                        Logger.info( "TagFlowLayoutAdapter", "ZY addLayout.setOnClickListener")

                        var bundle = Bundle()

                        ServiceLocator.get(StatisticApi::class.java)?.sendEventStatistic("10410", "0043")

                        // The user info reaches the dialog through the bundle; context must be an
                        // Activity for the cast in the launch call.
                        bundle.putSerializable("USER",userInfo)
                        DialogLauncher.launch(context as Activity?, fragmentManager,bundle, TagPopupComponent::class.java, TagPopupComponent.TAG)

                    }

                }

            }
        }

    }
}

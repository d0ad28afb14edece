/*
 * Describes a section header row in the discover list: title type, icon resource, optional title
 * text, a show-more flag and optional community focus update data. Every getter logs. Only
 * `communityFocusUpdateData` also logs writes, since it alone has a custom setter.
 */
package discover.items

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.yy.core.user.bean.CommunityFocusUpdateData
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.DiscoverItemNewType
import com.yy.mobile.plugin.dreamerhome.discovernew.entity.TitleType

/**
 * `title` defaults to "" but is nullable, so an explicit null can still be passed.
 */
class TitleItemEntity(
    titleType: TitleType,
    iconId:Int,//图标资源id
    title:String? = "",//标题
    showMore:Boolean,//是否显示更多
    communityFocusUpdateData: CommunityFocusUpdateData? = null

) : MultiItemEntity {

    var titleType: TitleType = titleType
        get() {
            LogInjectManager.info("Inject_TitleItemEntity", arrayOf<Any?>("getTitleType"))
            return field
        }

    /**
     * The only `val`, so the icon cannot change after construction.
     */
    val iconId: Int = iconId
        get() {
            LogInjectManager.info("Inject_TitleItemEntity", arrayOf<Any?>("getIconId"))
            return field
        }

    /**
     * May be null when the caller passes null explicitly.
     */
    var title: String? = title
        get() {
            LogInjectManager.info("Inject_TitleItemEntity", arrayOf<Any?>("getTitle"))
            return field
        }

    /**
     * Plain flag. Its setter is the default and is not logged.
     */
    var showMore: Boolean = showMore
        get() {
            LogInjectManager.info("Inject_TitleItemEntity", arrayOf<Any?>("getShowMore"))
            return field
        }

    /**
     * Null unless supplied, and replaceable later. Setting it is the one write in this class that
     * gets logged.
     */
    var communityFocusUpdateData: CommunityFocusUpdateData? = communityFocusUpdateData
        get() {
            LogInjectManager.info("Inject_TitleItemEntity", arrayOf<Any?>("getCommunityFocusUpdateData"))
            return field
        }
        set(value) {
            LogInjectManager.info("Inject_TitleItemEntity", arrayOf<Any?>("setCommunityFocusUpdateData", value))
            field = value
        }

    /**
     * All header rows share this one type, whatever their `titleType`.
     */
    override fun getItemType(): Int {
        LogInjectManager.info("Inject_TitleItemEntity", arrayOf<Any?>("getItemType"))
        return DiscoverItemNewType.ITEM_TYPE_TITLE.type
    }
}

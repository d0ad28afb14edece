/*
 * Builds the ItemEntity entries for the "me" page menu groups, pairing each drawable and title
 * with an Action that may be wrapped inside other actions. Ids such as 200, 202, 203, 206 and 209
 * tag the entries, and the big-god and family entries are built apart from the fixed groups.
 * ToStaticAction reports a statistic event before delegating, and the companion object keeps
 * welfare-center state shared by all instances.
 */
package com.yy.mobile.plugin.dreamerhome.me.items

import constants.UrlConstants
import statistic.StatisticApi
import service.ServiceLocator
import android.content.Context
import com.yy.common.util.AppContext
import com.yy.mobile.plugin.dreamerhome.me.action.Action
import com.yy.mobile.plugin.dreamerhome.me.action.BaseAction
import com.yy.mobile.plugin.dreamerhome.me.action.ClickQuickCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.Go2ChannelAction
import com.yy.mobile.plugin.dreamerhome.me.action.Go2CustomFeedbackAction
import com.yy.mobile.plugin.dreamerhome.me.action.Go2DecorationItem
import com.yy.mobile.plugin.dreamerhome.me.action.LinkAction
import com.yy.mobile.plugin.dreamerhome.me.action.LoginCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.MyFocusAction
import com.yy.mobile.plugin.dreamerhome.me.action.PluginActiveCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.RealNameAction
import com.yy.mobile.plugin.dreamerhome.me.action.SettingsAction
import com.yy.mobile.plugin.dreamerhome.me.action.TeenagerModeCheckAction
import com.yy.mobile.plugin.dreamerhome.me.action.WebAction
import com.yy.mobile.plugin.dreamerhome.me.repository.BigGodFunEntrance
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.plugin.manager.DreamerPlugin
import com.garvato.core.EnvUriSetting
import java.net.URLEncoder
import java.nio.charset.Charset

class MenuDatasource(private val context: Context) {
    private val items = mutableListOf<ItemEntity>()

    /**
     * 大神位置单独处理
     */
    fun getBigGodItem(list: List<BigGodFunEntrance.EntranceModule>?): MutableList<ItemEntity> {
        val items = mutableListOf<ItemEntity>()
        // A null list yields an empty list; each module becomes an entry with res 0 and its icon
        // as iconUrl, so the adapter loads the icon from that URL, all under id 209.
        list?.forEach {
            val item =
                ItemEntity(res = 0, it.name, WebAction.createAction(it.link), 209, false, it.icon)
            items.add(item)
        }
        return items
    }

    fun getFamilyItem(isFamilyLeader: Boolean): ItemEntity {
        // A family leader gets the family icon, "我的家族" and a family-square deep link; anyone else
        // gets the become-anchor icon and title and a browser link.
        val res = if (isFamilyLeader) R.drawable.ico_family else R.drawable.ico_become_anchor
        val title = if (isFamilyLeader) "我的家族" else "成为主持"
        val staticAction = ToStaticAction(LinkAction.createAction(familyItemUrl(isFamilyLeader)), "0011")
        // Only the non-leader action is wrapped in RealNameAction, with the ToStaticAction for
        // event "0011" inside it.
        val item = if (isFamilyLeader) {
            staticAction
        } else {
            RealNameAction(staticAction)
        }
        return ItemEntity(res, title, item, 203)
    }

    private fun familyItemUrl(isFamilyLeader: Boolean): String {
        val sb = StringBuilder()
        if (isFamilyLeader) {
            sb.append("zhuiwan://home/familySquare/0")
        } else {
            sb.append("zhuiwan://browser/")
            val productUrl = "https://hd-activity.example/astro/10000461/becomeanchor"
            val serverTestPars: String
            val urlEncoded: String
            // Test parameters are added only when the app is on a test server and the environment
            // setting is not Product; otherwise the suffix is empty.
            if (AppContext.getInstance().isTestServer && EnvUriSetting.getUriSetting() !== EnvUriSetting.Product) {
                // 除了正式环境,其他带上测试服参数
                serverTestPars = "&ServerTest=1&astroVersionId=-1"
            } else {
                serverTestPars = ""
            }
            // The whole URL with its query, for example
            // "...becomeanchor?device=h5&ServerTest=1&astroVersionId=-1", is encoded with the
            // platform default charset, so its "?", "&" and "=" are appended as one encoded piece
            // after the browser prefix.
            urlEncoded = URLEncoder.encode("$productUrl?device=h5$serverTestPars", Charset.defaultCharset().name())
            sb.append(urlEncoded)
        }
        return sb.toString()
    }

    fun getHuangshuijingItem(): ItemEntity {
        val item = WebAction.createAction(UrlConstants.URL_PERSON_QUALIFY_WALLET)
        return ItemEntity(R.drawable.ico_huangshuijing, "黄水晶收益", item, 206)
    }

    fun getItemGroupOne(): MutableList<ItemEntity> {
        val items = mutableListOf<ItemEntity>()

        // Go2ChannelAction is wrapped first in a teenager-mode check and then in a login check.
        items.add(
            ItemEntity(
                R.drawable.ico_pindao,
                context.getString(R.string.str_yy_channel),
                LoginCheckAction(TeenagerModeCheckAction(Go2ChannelAction())),
                202
            )
        )
        items.add(
            ItemEntity(R.drawable.ico_zhuangban, "我的装扮", Go2DecorationItem.action, 200)
        )
        items.add(
            ItemEntity(R.drawable.ico_my_guanzhu, "我的关注", MyFocusAction.createAction(), 200)
        )
        return items
    }

    fun getItemGroupPrivilege(): MutableList<ItemEntity> {
        val items = mutableListOf<ItemEntity>()
        return items
    }

    /**
     * 帮助与反馈、设置group
     */
    fun getItemGroupTwo(): MutableList<ItemEntity> {
        val items = mutableListOf<ItemEntity>()
        // Go2CustomFeedbackAction is wrapped in a plugin-active check for DreamerPlugin.Tabs and
        // then a click check; this entry and settings keep the default id 0.
        items.add(
            ItemEntity(
                R.drawable.ico_help,
                "帮助与反馈",
                ClickQuickCheckAction(
                    PluginActiveCheckAction(
                        Go2CustomFeedbackAction(),
                        DreamerPlugin.Tabs
                    )
                )
            )
        )

        items.add(ItemEntity(R.drawable.ico_shezhi, "设置", SettingsAction()))
        return items
    }

    companion object {
        /***
         * 收益福利中心 显示控制
         */
        private var welfareCenterClicked = false
        /**
         * Both flags live in the companion, so every MenuDatasource shares them, and both start as
         * false; only showWelfareCenterBubble has a setter here.
         */
        private var showWelfareCenterBubble = false

        fun isWelfareCenterClicked(): Boolean {
            return welfareCenterClicked
        }

        fun isShowWelfareCenterBubble(): Boolean {
            return showWelfareCenterBubble
        }

        fun setShowWelfareCenterBubble(isShow: Boolean) {
            showWelfareCenterBubble = isShow
        }
    }

    /**
     * 先上报统计事件, 再执行被包装的 Action
     */
    class ToStaticAction(action: Action, event: String): BaseAction() {
        private val action = action
        private val event = event

        /**
         * Sends the event under the fixed key "10401" through the StatisticApi service, then runs
         * the wrapped action with the same context.
         */
        override fun performAction(context: Context) {
            // 统计业务需求
            ServiceLocator.getService(StatisticApi::class.java).sendEventStatistic("10401", event)
            this.action.performAction(context)
        }
    }
}

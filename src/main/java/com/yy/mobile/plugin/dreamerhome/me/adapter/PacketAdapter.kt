/*
 * Binds packet entries into three row layouts keyed by item type: type 0 shows only the common
 * fields, type 1 adds a redeem code, and type 2 adds an account and a password. Every row fills
 * its name, quantity and time, plus an optional detail and an optional combination description.
 * Key rows also wire copy listeners, built by getClickCopy, and an exchange button that opens the
 * item's URL in a web view.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import navigation.WebViewNavigator
import service.ServiceLocator
import toast.ToastUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.common.util.AppContext
import com.yy.mobile.plugin.dreamerhome.me.entity.MyPacketDataEntity
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ClipboardUtils
import com.yy.mobile.util.StringUtils2

class PacketAdapter(private var dataItems: MutableList<MyPacketDataEntity.DataEntity>?) :
    BaseMultiItemQuickAdapter<MyPacketDataEntity.DataEntity, BaseViewHolder>(dataItems) {

    init {
        // Each type number must match the item's itemType, which selects both the layout and the
        // branch taken in convert.
        addItemType(0, R.layout.layout_packet_list_item0)
        addItemType(
            1,
            R.layout.layout_packet_list_item1
        )
        addItemType(
            2,
            R.layout.layout_packet_list_item2
        )
    }

    @SuppressLint("NewApi")
    override fun convert(helper: BaseViewHolder, item: MyPacketDataEntity.DataEntity) {
        helper.getView<TextView>(R.id.tv_name).text = item.name ?: ""
        helper.getView<TextView>(R.id.tv_number).text = "数量：" + item.num
        helper.getView<TextView>(R.id.tv_expiring_time).text = item.createTime

        // Detail and combination rows are hidden when empty and shown again otherwise, so a
        // recycled view never keeps a stale visibility.
        if (StringUtils2.isEmpty(item.detail)) {
            helper.getView<TextView>(R.id.tv_detail).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_detail).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_detail).text = item.detail!!
        }

        val combinationDesc = item.getCombinationDesc()
        if (combinationDesc == null || combinationDesc.isEmpty()) {
            helper.getView<TextView>(R.id.tv_gift_name).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_gift_name).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_gift_name).text = combinationDesc
        }


        /**
         * 兑换按钮
         */
        val exchangeClickListener = View.OnClickListener {
            //                    跳转到WebView activity
            item.exchangeUrl?.let { url ->
                ServiceLocator.get(WebViewNavigator::class.java)
                    ?.toJSSupportedWebView(it.context as Activity, url)
            }
        }


        /**
         * 点击复制
         */
        when (item.itemType) {
            // 兑换码
            1 -> {
                // Both the copy icon and the code text copy the same value, so either tap puts the
                // code on the clipboard.
                val codeStr = item.getCdKeyPassword()
                helper.getView<TextView>(R.id.tv_cdkey1).text = "兑换码：" + codeStr
                helper.getView<ImageView>(R.id.tv_copy1)
                    .setOnClickListener(this.getClickCopy(codeStr))
                helper.getView<TextView>(R.id.tv_cdkey1)
                    .setOnClickListener(this.getClickCopy(codeStr))

                // The shared listener opens the item's exchange URL in a JavaScript-supporting web
                // view. A null URL does nothing, and the clicked view's context must be an
                // Activity for the cast.
                helper.getView<TextView>(R.id.tv_exchange).setOnClickListener(exchangeClickListener)
            }
            // 帐号和密码
            2 -> {
                // Account and password each get their own text and copy icon, and each copies only
                // its own value.
                val account = item.getCdKeyAccount()
                val password = item.getCdKeyPassword()
                helper.getView<TextView>(R.id.tv_cdkey1).text = "帐号：" + account
                helper.getView<ImageView>(R.id.tv_copy1)
                    .setOnClickListener(this.getClickCopy(account))
                helper.getView<TextView>(R.id.tv_cdkey1)
                    .setOnClickListener(this.getClickCopy(account))
                helper.getView<TextView>(R.id.tv_cdkey2).text = "密码：" + password
                helper.getView<ImageView>(R.id.tv_copy2)
                    .setOnClickListener(this.getClickCopy(password))
                helper.getView<TextView>(R.id.tv_cdkey2)
                    .setOnClickListener(this.getClickCopy(password))
                helper.getView<TextView>(R.id.tv_exchange).setOnClickListener(exchangeClickListener)
            }
        }
    }

    /**
     * 获取点击复制侦听
     *
     * @param text 文本
     * @return [View.OnClickListener]
     */
    fun getClickCopy(text: String): View.OnClickListener {
        // Uses the application context for both clipboard and toast, so the listener captures only
        // the text, not the row's view or activity, and confirms each copy with a short toast.
        return View.OnClickListener {
            ClipboardUtils.copy(AppContext.getInstance().appContext, text)
            ToastUtils.makeText(AppContext.getInstance().appContext, "复制成功", Toast.LENGTH_SHORT)
                .show()
        }
    }
}

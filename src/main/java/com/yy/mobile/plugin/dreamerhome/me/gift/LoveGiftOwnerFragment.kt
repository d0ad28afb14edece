/*
 * Shows a full-screen, transparent popup with a gift owner's avatar, nickname and two lines of
 * text, with the day count and the needed count drawn in orange. The companion builds and shows
 * the fragment. onCreate sets the style, onCreateDialog sets up the window, and onCreateView
 * inflates the layout into rootView. onActivityCreated then runs initData, which fills giftOwner
 * from the arguments. After that, initView reads giftOwner and rootView, so it must come after
 * both. Tapping the close icon or the root view dismisses the popup.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.noober.background.view.BLButton
import com.yy.common.Image.ImageManager
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.plugin.dreamerhome.star.bean.PropsTitle
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.DreamerBasePopupComponent
import com.yy.peiwan.util.ColorUtils

class LoveGiftOwnerFragment : DreamerBasePopupComponent() {

    private var rootView: ViewGroup? = null

    private var giftOwner: PropsTitle? = null


    companion object {
        /**
         * 显示礼物成就界面的fragment
         */
        fun showGiftOwnerFragment(fm: FragmentManager, bundle: Bundle) {
            LoveGiftOwnerFragment().apply {
                show(fm, bundle)
            }
        }


    }

    private fun initData() {
        arguments?.run {
            // The popup reads a PropsTitle stored in the arguments under "extra_gift_owner". If it
            // is absent, giftOwner stays null and initView leaves the avatar and texts unset.
            getParcelable<PropsTitle>("extra_gift_owner")?.run {
                giftOwner = this
                Logger.info("LoveGiftOwnerFragment", "giftOwnerInfo: $giftOwner")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        rootView?.run {
            val headImg: CircleImageView = findViewById(R.id.iv_avatar)
            val nick: TextView = findViewById(R.id.tv_nick_name)
            val descTitle: TextView = findViewById(R.id.tv_desc)
            val descMore: BLButton = findViewById(R.id.btn_desc_more)
            val close: ImageView = findViewById(R.id.iv_close)
            giftOwner?.let {
                ImageManager.getInstance().loadImage(it.yyAvatar, headImg, null, R.drawable.default_head, false)
                nick.text = it.yyNick

                //spannableString
                val desc1 = resources.getString(R.string.str_love_gift_owner_tips1, it.days.toString())
                // The span starts at the first place the number text appears in the formatted
                // string and covers its digit count. For example, days = 30 colors two characters
                // starting there.
                val index1 = desc1.indexOf(it.days.toString())
                val spannableString1 = SpannableString(desc1)
                spannableString1.setSpan(ForegroundColorSpan(ColorUtils.getColor(R.color.home_color_FF8F19)),
                        index1, index1 + it.days.toString().length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                descTitle.text = spannableString1

                val desc2 = resources.getString(R.string.str_love_gift_owner_tips2, it.need.toString())
                // Same approach as the first line, applied to the need count inside the button
                // text.
                val index2 = desc2.indexOf(it.need.toString())
                val foregroundColorSpan2 = ForegroundColorSpan(ColorUtils.getColor(R.color.home_color_FF8F19))
                val spannableString2 = SpannableString(desc2)
                spannableString2.setSpan(foregroundColorSpan2, index2, index2 + it.need.toString().length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                descMore.text = spannableString2

            }
            close.setOnClickListener {
                // Allows dismissal even after the host's state has been saved, where a plain
                // dismiss would throw.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun initListener() {
        // view is the inflated root, which fills the screen. Because of that, a tap on any part of
        // it that does not consume the touch also closes the popup.
        view?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun report() {
    }

    override fun handleStatusBar(dialog: Dialog?, container: View, statusBarHeight: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog?.run {
                // The system-bar background flag is needed for the statusBarColor below to take
                // effect. Both calls exist only from Lollipop, which is why they are gated.
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            dialog?.window?.statusBarColor = Color.TRANSPARENT
        }
        return true
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initView()
        initListener()
        report()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set in onCreate, before DialogFragment creates the dialog, or the theme is not
        // applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransBgPopupAnim)
    }

    /**
     * 初始化对话框
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            //去掉标题跟具体显示样式有关
            setCanceledOnTouchOutside(true)//外部是否可点击
            setCancelable(true)//是否能够返回键取消
            // A window feature has to be requested before content is set, and here that happens
            // before the fragment attaches its view.
            requestWindowFeature(Window.FEATURE_NO_TITLE)//默认去掉标题
            window?.setBackgroundDrawableResource(R.color.color_transparent)
            window?.setGravity(Gravity.CENTER)
            // With a transparent background and MATCH_PARENT size, the dialog covers the whole
            // screen. The layout then handles placement and outside taps.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.gift_owner_fragment, container, false)
        this.rootView = rootView as? ViewGroup
        return this.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

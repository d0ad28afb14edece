/*
 * Builds a settings screen with one toggle row that turns a fast screenshot dialog on or off. The
 * value is stored under the preference key key_screenshot_fast_dialog_switch and announced through
 * ScreenShotFastSwitchEvent. onCreate inflates the layout, then initView adds the row and wires
 * its slide listener, and setUpScreenShotFastSwitch copies the stored value onto the switch.
 * Turning the switch on first asks PermissionChecker: only a grant stores true, while a denial or
 * turning it off stores false. Each outcome posts an event with the new value.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import screenshot.ScreenShotFastSwitchEvent

import prefs.PreferenceHelper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.common.permission.PermissionChecker
import com.yy.mobile.EventBus
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.baseui.widget.SlideSwitch

@Route(path = "/home/setting/appsetting")
class AppSettingActivity : BaseCompatActivity() {
    private val tag = AppSettingActivity::class.java.simpleName

    /**
     * Holds the rows; it is found in initView and must exist in the layout, because it is
     * dereferenced with !!.
     */
    private var containerLayout: LinearLayout? = null
    /**
     * The screenshot row. The slide callbacks read the switch through this field, which is
     * assigned once initView's apply block returns, before any user input can reach them.
     */
    private var screenShotItemView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.home_layout_app_setting_activity)
        initView()
    }

    private fun addMiddleNewItem(container: ViewGroup): View {
        // Inflated with no parent, so the row's root layout parameters only take effect through
        // addView; the row is appended after any existing children.
        val item = layoutInflater.inflate(R.layout.layout_app_setting_item, null)
        container.addView(item)
        return item
    }

    /**
     * A null title or an empty description leaves the matching view as the layout defines it. A
     * null click listener attaches nothing. A slide listener also makes the switch visible.
     */
    private fun decorateItemView(
        item: View,
        title: String?,
        desc: String?,
        showArrow: Boolean,
        showDivider: Boolean,
        onClickListener: View.OnClickListener?,
        onSlideListener: SlideSwitch.OnSlideListener?
    ) {
        title?.let {
            item.findViewById<TextView>(R.id.tv_item_title).text = title
        }

        if (!TextUtils.isEmpty(desc)) {
            item.findViewById<TextView>(R.id.tv_item_desc).apply {
                visibility = View.VISIBLE
                text = desc
            }
        }

        item.findViewById<View>(R.id.iv_arrow).apply {
            if (showArrow) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        item.findViewById<View>(R.id.view_divider).apply {
            if (showDivider) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        onClickListener?.let {
            item.setOnClickListener(it)
        }

        onSlideListener?.let {
            item.findViewById<SlideSwitch>(R.id.cb_switch).apply {
                visibility = View.VISIBLE
                setSlideListener(it)
            }
        }
    }

    private fun initView() {
        containerLayout = findViewById(R.id.ll_item_container_1)

        screenShotItemView = addMiddleNewItem(containerLayout!!).apply {
            decorateItemView(
                this,
                getString(R.string.str_capture_screen_fast_dialog),
                getString(R.string.str_capture_screen_fast_switch_desc),
                showArrow = false,
                showDivider = false,
                onClickListener = null,
                onSlideListener = object : SlideSwitch.OnSlideListener {
                    override fun open() {
                        Logger.info(tag, "mScreenShotFastSwitch onSlideListener -> open")
                        // The switch and the preference become true only in the granted callback;
                        // the denied callback moves the switch back to off and stores false.
                        PermissionChecker.request(context as Activity, {
                            Logger.info(tag, "setUpScreenShotFastSwitch -> onAction onGranted")
                            screenShotItemView?.findViewById<SlideSwitch>(R.id.cb_switch)
                                ?.setChecked(true, false)
                            PreferenceHelper.getInstance()
                                .putBoolean(
                                    "key_screenshot_fast_dialog_switch",
                                    true
                                )
                            EventBus.getDefault()
                                .post(ScreenShotFastSwitchEvent(true))
                        }, {
                            screenShotItemView?.findViewById<SlideSwitch>(R.id.cb_switch)
                                ?.setChecked(false, false)
                            PreferenceHelper.getInstance()
                                .putBoolean(
                                    "key_screenshot_fast_dialog_switch",
                                    false
                                )
                            EventBus.getDefault().post(ScreenShotFastSwitchEvent(false))
                            Logger.info(tag, "setUpScreenShotFastSwitch -> onAction onDeny")
                        })
                    }

                    override fun close() {
                        Logger.info(tag, "mScreenShotFastSwitch onSlideListener -> close")
                        // Turning the switch off needs no permission, so false is written and
                        // announced directly.
                        PreferenceHelper.getInstance()
                            .putBoolean(
                                "key_screenshot_fast_dialog_switch",
                                false
                            )
                        EventBus.getDefault().post(ScreenShotFastSwitchEvent(false))
                    }
                }
            )
        }

        // Runs after the row exists, so the stored value is shown when the screen opens.
        setUpScreenShotFastSwitch()
    }

    private fun setUpScreenShotFastSwitch() {
        val captureScreenCb = screenShotItemView?.findViewById<SlideSwitch>(R.id.cb_switch)
        // Defaults to false when nothing has been stored yet.
        val captureScreenChecked = PreferenceHelper.getInstance().getBoolean(
            "key_screenshot_fast_dialog_switch", false
        )

        if (captureScreenCb != null) {
            captureScreenCb.visibility = View.VISIBLE
        }

        if (captureScreenCb != null) {
            captureScreenCb.setChecked(captureScreenChecked, false)
        }

        Logger.info(tag, "setUpScreenShotFastSwitch ->captureScreenChecked=$captureScreenChecked")
    }

    /**
     * Re-reads the preference after any activity result, whatever its request or result code, so
     * the switch matches the stored value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        setUpScreenShotFastSwitch()
    }
}

/*
 * Opens the platform date picker on today's date inside a DialogFragment and restyles its two
 * buttons once it appears. onCreateDialog builds the dialog with the feedback theme and the given
 * listener, whitens its window, then hands it to initUIStyle, which defers the button work to a
 * show listener.
 */
package com.yy.dreamer.feedback.widget

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.DensityUtil
import java.util.Calendar

/**
 * Shows a DatePickerDialog opened on today's date; the picked date goes to listener. The defaults give
 * the no-argument constructor that the fragment manager uses to restore it (then without a listener).
 */
class CustomDatePickerDialog(private val activity: Activity? = null,private val listener: DatePickerDialog.OnDateSetListener? = null) : DialogFragment() {

    private fun initUIStyle(context: Context,dialog:DatePickerDialog) {
        // Runs on show because the buttons are only created then; before that getButton would
        // return null.
        dialog.setOnShowListener {
            dialog.apply {
                try {
                    // Set from the positive button and then also assigned to the negative one, so
                    // both end up with the same wrap-width, 40dp-high, 10dp-left-margin
                    // parameters.
                    lateinit var params: LinearLayout.LayoutParams
                    //确定按钮需要单独设置下背景和颜色
                    getButton(DialogInterface.BUTTON_POSITIVE).apply {
                        background = context.resources.getDrawable(R.drawable.feedback_picker_right_btn_bg)
                        setTextColor(this@CustomDatePickerDialog.resources.getColor(R.color.white))
                        params = (layoutParams as LinearLayout.LayoutParams).apply {
                            width = LinearLayout.LayoutParams.WRAP_CONTENT
                            height =  DensityUtil.dp2px(40)
                            leftMargin = DensityUtil.dp2px(10)
                        }
                        layoutParams = params
                    }
                    //取消按钮也需要单独再设置
                    getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                        background = context.resources.getDrawable(R.drawable.feedback_picker_left_btn_bg)
                        setTextColor(Color.parseColor("#9A9A9A"))
                        (layoutParams as LinearLayout.LayoutParams).apply {
                            width = LinearLayout.LayoutParams.WRAP_CONTENT
                            height =  DensityUtil.dp2px(40)
                            leftMargin = DensityUtil.dp2px(10)
                        }
                        // 这里设置的是确定按钮的布局参数
                        layoutParams = params
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so March is passed as 2.
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        // After a restore the fragment has no activity or listener, so the host activity is used
        // and picks go unreported; requireActivity throws if not attached.
        val dialog = DatePickerDialog(activity ?: requireActivity(), R.style.feedback_date_picker_style , listener, year, month, day)
        //背景色，你可以设置为其他颜色
        dialog.window?.setBackgroundDrawableResource(android.R.color.white)
        initUIStyle(activity ?: requireActivity(), dialog)
        return dialog
    }
}

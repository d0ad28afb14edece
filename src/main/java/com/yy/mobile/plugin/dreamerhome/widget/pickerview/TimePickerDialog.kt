/*
 * Wraps the platform DatePickerDialog in a DialogFragment. Builder writes straight into the fields
 * of one TimePickerDialog instance, and onCreateDialog reads those fields when the fragment builds
 * its dialog.
 */
package com.yy.mobile.plugin.dreamerhome.widget.pickerview

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.yy.mobile.plugin.dreamerhome.widget.pickerview.data.Type
import com.yy.mobile.util.log.Logger
import java.util.Calendar

/**
 * A day picker (Type.YEAR_MONTH_DAY) made with Builder: starts at the current time set (default now), limited to
 * [min, max] when set, with a title; on confirm the listener gets the picked day at 00:00 local time in ms.
 */
class TimePickerDialog : DialogFragment() {

    fun interface OnDateSetListener {
        fun onDateSet(dialog: TimePickerDialog, millseconds: Long)
    }

    private var type: Type = Type.YEAR_MONTH_DAY
    /**
     * The default start is the moment this object is created.
     */
    private var currentMillis: Long = System.currentTimeMillis()
    /**
     * 0 means no limit: onCreateDialog applies minMillis and maxMillis only when they are above 0.
     */
    private var minMillis: Long = 0
    private var maxMillis: Long = 0
    private var title: String? = null
    private var listener: OnDateSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val start = Calendar.getInstance().apply { timeInMillis = currentMillis }
        // DatePickerDialog months are 0-based, and the same month goes straight back into
        // Calendar.set, so no shift is needed.
        val dialog = DatePickerDialog(requireContext(), { _, year, month, day ->
            val picked = Calendar.getInstance().apply {
                // clear() drops the current time of day that getInstance carries, so set leaves
                // only the picked date at midnight local time.
                clear()
                set(year, month, day)
            }
            // type is only logged here; the dialog picks year, month and day whatever its value.
            Logger.info(TAG, "picked ${picked.timeInMillis} ($type)")
            listener?.onDateSet(this, picked.timeInMillis)
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        if (minMillis > 0) dialog.datePicker.minDate = minMillis
        if (maxMillis > 0) dialog.datePicker.maxDate = maxMillis
        title?.let { dialog.setTitle(it) }
        return dialog
    }

    /** Shows the picker unless the manager's state is already saved (then nothing is shown). */
    fun showSafely(manager: FragmentManager, tag: String) {
        // show commits a transaction, and that commit throws once the state is saved, so returning
        // here avoids the exception.
        if (manager.isStateSaved) {
            Logger.warn(TAG, "state saved, picker not shown")
            return
        }
        show(manager, tag)
    }

    class Builder {
        private val dialog = TimePickerDialog()

        fun setType(type: Type) = apply { dialog.type = type }

        fun setCurrentMillis(millis: Long) = apply { dialog.currentMillis = millis }

        fun setMinMillis(millis: Long) = apply { dialog.minMillis = millis }

        fun setMaxMillis(millis: Long) = apply { dialog.maxMillis = millis }

        fun setTitle(title: String) = apply { dialog.title = title }

        fun setOnTimeSetListener(listener: OnDateSetListener) = apply { dialog.listener = listener }

        /**
         * setCallback and setOnTimeSetListener write the same field, so the last call wins.
         */
        fun setCallback(listener: OnDateSetListener) = apply { dialog.listener = listener }

        /**
         * build hands back the one instance the builder has been filling; calling it twice gives
         * the same dialog.
         */
        fun build(): TimePickerDialog = dialog
    }

    companion object {
        private const val TAG = "TimePickerDialog"
    }
}

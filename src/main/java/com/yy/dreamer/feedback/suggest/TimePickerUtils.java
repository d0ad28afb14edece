/*
 * Shows a 24-hour time-picker dialog for a given day and writes the chosen time as "HH:mm" into a
 * TextView, unless that time lies after now. The set listener zero-pads the picked values and
 * joins them to the date string. It then compares that and the current moment as milliseconds from
 * YcloudDateUtils.parseTimeText. Styling runs in an on-show listener because the dialog's buttons
 * and framework spinners are looked up only once it is showing, and the window width is set after
 * show().
 */
package com.yy.dreamer.feedback.suggest;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import reflect.ReflectUtils;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.DateUtil;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.util.ScreenUtil;

import java.util.Calendar;

public class TimePickerUtils {

    /**
     * date must be in "yyyy-MM-dd" form, since it is joined with " HH:mm:00" and parsed with that
     * pattern. A date that doesn't parse yields 0, which never exceeds the current time, so any
     * picked time is then accepted.
     */
    public static void showTimePickerDialog(final Context context, final TextView myTextView, final String date) {
        LogInjectManager.info("Inject_TimePickerUtils", new Object[]{"showTimePickerDialogNew", context, myTextView, date});

        final Calendar calendar = Calendar.getInstance();    // 日历
        // Opens on the current hour and minute; the trailing true selects 24-hour mode, so
        // hourOfDay runs from 0 to 23.
        final TimePickerDialog dialog = new TimePickerDialog(context, R.style.feedback_time_picker_style, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                LogInjectManager.info("Inject_TimePickerUtils$1", new Object[]{"onTimeSet", view, new Integer(hourOfDay), new Integer(minute)});
                Logger.d("TimePickerUtils", "hourOfDay = " + hourOfDay + ", minute = " + minute);
                // Now is formatted and parsed back through the same routine as the picked time, so
                // both sides go through the same parsing before they are compared.
                long currentTime = YcloudDateUtils.parseTimeText(DateUtil.format(System.currentTimeMillis(), "year-mon-day hour:min:sec"));
                String minuteStr = String.valueOf(minute);
                // Pads to two digits, e.g. minute 5 becomes "05", so the text fits the HH:mm:ss
                // parse pattern and the shown "HH:mm" form.
                if (minute < 10) {
                    minuteStr = String.format("0%d", minute);
                }
                String hourOfDayStr = String.valueOf(hourOfDay);
                if (hourOfDay < 10) {
                    hourOfDayStr = String.format("0%d", hourOfDay);
                }
                long setTime = YcloudDateUtils.parseTimeText(date + " " + hourOfDayStr + ":" + minuteStr + ":00");
                // A time later than now on the given day is refused with a toast and the TextView
                // keeps its old text; a time equal to now is allowed.
                if (setTime > currentTime) {
                    Toast.makeText(context, context.getString(R.string.tabs_str_set_invalid_date), 0).show();
                    return;
                }
                myTextView.setText(String.format("%s:%s", hourOfDayStr, minuteStr));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                LogInjectManager.info("Inject_TimePickerUtils$2", new Object[]{"onShow", dialogInterface});
                // getIdentifier returns 0 when the framework has no id with that name; the null
                // checks further down then skip that spinner.
                int hourId = Resources.getSystem().getIdentifier("hour", "id", "android");
                View mHourSpinner = dialog.findViewById(hourId);
                int minuteId = Resources.getSystem().getIdentifier("minute", "id", "android");
                View mMinuteSpiner = dialog.findViewById(minuteId);
                // getButton gives the buttons only once the dialog exists, which is why this runs
                // on show. Any exception, such as a null button or layout params of another class,
                // silently stops the rest of the styling.
                try {
                    Button right = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    right.setBackground(context.getResources().getDrawable(R.drawable.feedback_picker_right_btn_bg));
                    right.setTextColor(context.getResources().getColor(R.color.white));
                    // Buttons get a fixed 40dp height and a 10dp left margin, while their width
                    // follows their text.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) right.getLayoutParams();
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;   //宽度
                    params.height = ScreenUtil.dpToPx(40);  //高度
                    params.leftMargin = ScreenUtil.dpToPx(10);
                    right.setLayoutParams(params);


                    Button left = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    left.setBackground(context.getResources().getDrawable(R.drawable.feedback_picker_left_btn_bg));
                    final int leftColor = Color.parseColor("#9A9A9A");
                    left.setTextColor(leftColor);
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) left.getLayoutParams();
                    params1.width = LinearLayout.LayoutParams.WRAP_CONTENT;   //宽度
                    params1.height = ScreenUtil.dpToPx(40);  //高度
                    params1.leftMargin = ScreenUtil.dpToPx(10);
                    left.setLayoutParams(params);

                    if (mHourSpinner != null) {
                        // Reads NumberPicker's private wheel paint and input field by reflection.
                        // A value of another type, including the plain Object passed as default,
                        // fails the instanceof check and is left alone.
                        Object paint = ReflectUtils.getFieldValue(mHourSpinner, "android.widget.NumberPicker", "mSelectorWheelPaint", new Object());
                        if (paint instanceof Paint) {
                            ((Paint) paint).setColor(Color.parseColor("#1D1D1D"));
                        }
                        Object mInputText = ReflectUtils.getFieldValue(mHourSpinner, "android.widget.NumberPicker", "mInputText", new Object());
                        if (mInputText instanceof EditText) {
                            ((EditText) mInputText).setTextColor(Color.parseColor("#1D1D1D"));
                        }
                        // Redraws the wheel so the new colour shows at once.
                        mHourSpinner.invalidate();
                    }
                    if (mMinuteSpiner != null) {
                        Object paint = ReflectUtils.getFieldValue(mMinuteSpiner, "android.widget.NumberPicker", "mSelectorWheelPaint", new Object());
                        if (paint instanceof Paint) {
                            ((Paint) paint).setColor(Color.parseColor("#1D1D1D"));
                        }
                        Object mInputText = ReflectUtils.getFieldValue(mMinuteSpiner, "android.widget.NumberPicker", "mInputText", new Object());
                        if (mInputText instanceof EditText) {
                            ((EditText) mInputText).setTextColor(Color.parseColor("#1D1D1D"));
                        }
                        mMinuteSpiner.invalidate();
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });
        dialog.show();
        // Width is set to 280dp after show(), with the height following the content.
        dialog.getWindow().setLayout(ScreenUtil.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

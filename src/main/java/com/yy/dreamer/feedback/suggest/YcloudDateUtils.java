/*
 * Turns "date time" text into epoch milliseconds. parseTimeText splits off the date and time,
 * fills missing minute and second parts with "00", and passes the rebuilt string to
 * toMilliSecondTime, which parses it as yyyy-MM-dd HH:mm:ss.
 */
package com.yy.dreamer.feedback.suggest;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.util.ClickUtil;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.valid.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class YcloudDateUtils {

    public static long parseTimeText(String inTime) {
        LogInjectManager.info("Inject_YcloudDateUtils", new Object[]{"formatTimeOutPut", inTime});
        if (StringUtils.isEmpty(inTime)) {
            return 0;
        }
        String disPlayDateStr = "";
        String timeStr = "";
        // Only the first two space-separated pieces are used; text without a space leaves both
        // empty, and 0 is returned.
        String[] time_data = inTime.split(" ");
        if (!StringUtils.isEmpty(time_data) && time_data.length > 1) {
            disPlayDateStr = time_data[0];
            timeStr = time_data[1];
        }

        String hour = "";
        String minite = "";
        String second = "";
        if (!StringUtils.isEmpty(timeStr)) {
            // Example: "12:30" yields hour 12, minute 30 and second "00". A time with no colon
            // leaves hour empty, so 0 is returned.
            if(timeStr.indexOf(":") != -1) {
                String[] timeDatas = timeStr.split(":");
                hour = timeDatas.length > 0 ? timeStr.split(":")[0] : "00";
                minite = timeDatas.length > 1 ? timeStr.split(":")[1] : "00";
                second = timeDatas.length > 2 ? timeStr.split(":")[2] : "00";
            }
        }
        if (!StringUtils.isEmpty(disPlayDateStr) && !StringUtils.isEmpty(hour)) {
            return toMilliSecondTime(disPlayDateStr + " " + hour + ":" + minite + ":" + second);
        }
        return 0;
    }

    public static long toMilliSecondTime(String second) {
        LogInjectManager.info("Inject_YcloudDateUtils", new Object[]{"toMilliSecondTime", second});
        long mTime = 0;
        // A parse failure is logged and 0 is returned, so callers get 0 for both empty and
        // malformed input.
        SimpleDateFormat mDateFormat = ClickUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            mTime = mDateFormat.parse(second).getTime();
        } catch (ParseException e) {
            Logger.e("ShenquUtils", "toMilliSecondTime ParseException e =" + e);
        }
        return mTime;
    }
}

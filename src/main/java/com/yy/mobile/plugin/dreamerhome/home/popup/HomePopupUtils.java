/*
 * Maps an integer popup type to a report type and to a popup style code, returning 0 for null or
 * unlisted types.
 */
package com.yy.mobile.plugin.dreamerhome.home.popup;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class HomePopupUtils {
    public static final HomePopupUtils INSTANCE = new HomePopupUtils();
    private HomePopupUtils() {};
	public int getReportType(Integer type) {
        int reportType = 0;
        LogInjectManager.info("Inject_HomePopupUtils", new Object[]{"getReportType", type});
        // Needed because switching on a null Integer unboxes it and throws NullPointerException.
        if(type==null){
            return reportType;
        }
        // For example, type 3 gives 2, type 1 gives 1, and type 2 gives 0.
        switch (type){
            case 3 : reportType=2;
                        break;
            case 1 : reportType=1;
                        break;
            default:
        }
        return reportType;
    }

	public int getPopupStyle(Integer type) {
        int popupStyle = 0;
        LogInjectManager.info("Inject_HomePopupUtils", new Object[]{"getPopupStyle", type});
        if(type==null){
            return popupStyle;
        }
        // Type 2 gives 1, 4 gives 2 and 1 gives 3; anything else, such as 3, stays 0.
        switch (type){
            case 2 :popupStyle=1;
                        break;
            case 4 :popupStyle=2;
                        break;
            case 1 :popupStyle=3;
                        break;
            default:
        }
        return popupStyle;
    }
}

/*
 * Handles main/allies by recording that the app was entered from a third-party channel. On the
 * activity's UI thread, run reads the channel's icon, brand name, scheme and package name from the
 * uri query and packs them into a DeepLinkBackData. It hands that data to the shared
 * DeepLinkBackManager back helper and then dispatches the "setDpChannel" callback with the
 * activity.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import deeplink.DeepLinkBackData;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.deeplink.DeepLinkBackManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ThirdChannelEnterApiList implements IRestApiList {
    private IRestApiEx buildThirdChannelEnterApi(){
        LogInjectManager.info("Inject_ThirdChannelEnterApiList", new Object[]{"channelEnterList"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_ThirdChannelEnterApiList$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_ThirdChannelEnterApiList$1", new Object[]{"getPath"});
                return "allies";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_ThirdChannelEnterApiList$1", new Object[]{"run"});
                INavParam navParam = getNavParam();
                final Activity activity = navParam.activity;
                final Uri uri = navParam.uri;
                // Everything below runs on the activity's UI thread, inside one try block.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_ThirdChannelEnterApiList$1$1", new Object[]{"run"});
                        try {
                            // getQueryParameter returns null for an absent key, so missing values
                            // reach the setters as null.
                            String iconUrl = uri.getQueryParameter("iconUrl");
                            String brandName = uri.getQueryParameter("brandName");
                            String scheme = uri.getQueryParameter("scheme");
                            String packageName = uri.getQueryParameter("packageName");
                            String backUrl = uri.getQueryParameter("backUrl");
                            Logger.debug("ThirdChannelEnterApiList", "iconUrl=" + iconUrl + ",brandName=" + brandName + ",scheme=" + scheme + ",packageName=" + packageName + ",backUrl=" + backUrl);
                            DeepLinkBackData backInfo = new DeepLinkBackData();
                            backInfo.setPackageName(packageName);
                            backInfo.setScheme(scheme);
                            backInfo.setBackUrl("");
                            backInfo.setBrandName(brandName);
                            backInfo.setIconUrl(iconUrl);
                            // Channel type is set to the fixed string "1" for every entry through
                            // this route.
                            backInfo.setChannelType("1");
                            // The back info is stored before the callback is dispatched, so the
                            // helper already holds this data when "setDpChannel" goes out. The
                            // helper is reached through the DeepLinkBackManager.sInstance
                            // singleton.
                            DeepLinkBackManager.sInstance.getBackHelper().setBackInfo(backInfo);
                            DeepLinkBackManager.sInstance.getBackHelper().dispatchCallback("setDpChannel", activity);
                        } catch (Throwable e) {
                            // Any failure is logged under the "main" tag and stops the remaining
                            // steps.
                            Logger.error("main", e);
                        }
                    }
                });

            }
        };
    }
    @Override
    public List getList() {
        LogInjectManager.info("Inject_ThirdChannelEnterApiList", new Object[]{"getList"});
        List list = new ArrayList();
        // A new one-element list is built on every call.
        list.add(buildThirdChannelEnterApi());
        return list;
    }
}

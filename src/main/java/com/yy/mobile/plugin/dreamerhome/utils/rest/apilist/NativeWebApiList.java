package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import com.yy.mobile.util.log.Logger;

import browser.CloudGameQueueWraKey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.peiwan.baseui.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeWebApiList implements IRestApiList {
    /**
     * 用系统浏览器打开路径第二段中的链接
     */
    private IRestApiEx buildNativeWebApi() {
        LogInjectManager.info("Inject_NativeWebApiList", new Object[]{"gotImList"});
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_NativeWebApiList$1", new Object[]{"getAuthority"});
                return "nativebrowser";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_NativeWebApiList$1", new Object[]{"getPath"});
                return "default/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_NativeWebApiList$1", new Object[]{"run"});
                final INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_NativeWebApiList$1$1", new Object[]{"run"});
                        try {
                            // getPathSegments returns decoded segments, so the target URL has to
                            // be percent-encoded into one segment; unescaped slashes would split
                            // it, and only the piece right after "default/" would be used. With no
                            // second segment, get(1) throws and the catch below logs it.
                            String url = uri.getPathSegments().get(1);
                            Logger.debug("NativeWebApiList", "url=" + url);
                            if (!TextUtils.isEmpty(url)) {
                                openBrowser(activity, url);
                            }
                        } catch (Throwable e) {
                            Logger.error("NativeWebApiList", "WebApiList e=" + e);
                        }
                    }
                });
            }

            // The chooser makes Android show an app picker instead of opening a default app
            // directly. recordUri runs only after startActivity returns without throwing, so a
            // launch that fails is not recorded.
            private void openBrowser(Context context, String url) {
                LogInjectManager.info("Inject_NativeWebApiList$1", new Object[]{"openBrowser", context, url});
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    CloudGameQueueWraKey.instance.recordUri(Uri.parse(url));
                } catch (Exception e) {
                    ToastUtil.show("链接错误或无浏览器");
                    Logger.error("NativeWebApiList", "openBrowser error: ", e, new Object[0]);
                }
            }
        };
    }

    @Override
    public List getList() {
        LogInjectManager.info("Inject_NativeWebApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(buildNativeWebApi());
        return list;
    }
}

/*
 * Routes home/select/subchannel/<labelId>/<title> to a list of sub-channels for one category. On
 * the activity's UI thread, run pulls the numeric label id and the title from the path. It passes
 * them to WebViewNavigator's toSelectTypeChannelList.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import service.ServiceLocator;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import navigation.WebViewNavigator;

/**
 * 按分类选择子频道：home/select/subchannel/*&#47;*
 */
public class TypeChannelSelectApiList implements IRestApiList {

    private IRestApiEx buildTypeChannelSelectApi() {
        LogInjectManager.info("Inject_TypeChannelSelectApiList", new Object[]{"goSelectChannel"});
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_TypeChannelSelectApiList$1", new Object[]{"getAuthority"});
                return "home";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_TypeChannelSelectApiList$1", new Object[]{"getPath"});
                // The two wildcard segments after select/subchannel carry the label id and the
                // title.
                return "select/subchannel/*/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_TypeChannelSelectApiList$1", new Object[]{"run"});
                INavParam navParam = getNavParam();
                final Activity activity = navParam.activity;
                final Uri uri = navParam.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_TypeChannelSelectApiList$1$1", new Object[]{"run"});
                        try {
                            // Segments 0 and 1 are "select" and "subchannel"; for example
                            // /select/subchannel/12/Music gives lableId 12 and title "Music". A
                            // non-numeric id such as "abc", or one beyond int range, throws
                            // NumberFormatException.
                            int lableId = Integer.parseInt(uri.getPathSegments().get(2));
                            // The title arrives decoded, so "%20" becomes a space.
                            String title = uri.getPathSegments().get(3);
                            Logger.info("TypeChannelSelectApiList", "goSelectChannel lableId=" + lableId + "title=" + title);
                            WebViewNavigator viewNavigator = ServiceLocator.get(WebViewNavigator.class);
                            // When no WebViewNavigator is registered, nothing is opened.
                            if (viewNavigator != null) {
                                viewNavigator.toSelectTypeChannelList(activity, lableId, title);
                            }
                        } catch (Throwable e) {
                            // Parse or navigation errors are logged under the "home" tag, and the
                            // route stops without opening anything.
                            Logger.warn("home", "goSelectChannel e=" + e);
                        }
                    }
                });
            }
        };
    }

    @Override
    public List getList() {
        LogInjectManager.info("Inject_TypeChannelSelectApiList", new Object[]{"getList"});
        List list = new ArrayList();
        // A new one-element list is built on every call.
        list.add(buildTypeChannelSelectApi());
        return list;
    }
}

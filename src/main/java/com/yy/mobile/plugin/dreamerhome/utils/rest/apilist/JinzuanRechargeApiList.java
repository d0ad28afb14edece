/*
 * Registers one route, recharge/jinzuan/channelId/<id>, that opens a recharge screen for a
 * channel. The handler logs the incoming URI on the calling thread. Then, on the activity's UI
 * thread, it parses the channel id from the path and passes it with the activity to a
 * ChannelNavigationApi obtained from CoreManager rather than ServiceLocator. Failures while
 * parsing or navigating are caught and logged as warnings.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.ChannelNavigationApi;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.util.NumberParser;
import com.garvato.core.CoreManager;

import java.util.ArrayList;
import java.util.List;

public class JinzuanRechargeApiList implements IRestApiList {

    @Override
    public List getList() {
        LogInjectManager.info("Inject_JinzuanRechargelApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(rechargeApi());
        return list;
    }

    //打开钻石充值页面
    private IRestApiEx rechargeApi() {
        LogInjectManager.info("Inject_JinzuanRechargelApiList", new Object[]{"toRecharge"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_JinzuanRechargelApiList$1", new Object[]{"getAuthority"});
                return "recharge";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_JinzuanRechargelApiList$1", new Object[]{"getPath"});
                // Two literal segments precede the id, so the id lands at path segment index 2.
                return "jinzuan/channelId/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_JinzuanRechargelApiList$1", new Object[]{"run"});
                INavParam navParam = getNavParam();
                final Activity activity = navParam.activity;
                // param is a final alias of navParam so the Runnable below can read its uri.
                final INavParam param = navParam;
                // Logged before the thread switch, so the URI is recorded even if the later parse
                // fails.
                Logger.i("JinzuanRechargelApiList", "toRecharge run %s", param.uri.toString());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_JinzuanRechargelApiList$1$1", new Object[]{"run"});
                        try {
                            // For recharge/jinzuan/channelId/888 the segments are jinzuan,
                            // channelId and 888, so get(2) yields 888. A shorter path throws
                            // inside the try and is only logged.
                            long channelId = NumberParser.VLong(param.uri.getPathSegments().get(2));
                            ChannelNavigationApi channelNavigationApi = CoreManager.getCore(ChannelNavigationApi.class);
                            // If the core is not registered, nothing opens and nothing is logged.
                            if (channelNavigationApi != null) {
                                channelNavigationApi.toJinzuanRecharge(activity, channelId);
                            }
                        } catch (Throwable e) {
                            Logger.w("JinzuanRechargelApiList", "toMomentDetail e=" + e);
                        }
                    }
                });
            }
        };
    }

}

/*
 * Handles links of the form moment/id/<id> by opening a moment's detail screen. The single route's
 * run logs the full uri. Then, on the activity's UI thread, it parses the moment id from the
 * second path segment and asks the CommunityCoreDelegate service obtained from CoreManager to open
 * the detail activity. If the service is absent nothing happens, and exceptions from parsing or
 * navigation are caught and logged as a warning.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import community.CommunityCoreDelegate;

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

/**
 * 动态详情页的路由处理
 * <p/>
 */
public class MomentDetailApiList implements IRestApiList {

    public MomentDetailApiList() {
    }

    private IRestApiEx toMomentDetail() {
        LogInjectManager.info("Inject_MomentDetailApiList", new Object[]{"toMomentDetail"});
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MomentDetailApiList$1", new Object[]{"getAuthority"});
                return "moment";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MomentDetailApiList$1", new Object[]{"getPath"});
                return "id/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MomentDetailApiList$1", new Object[]{"run"});
                final INavParam param = getNavParam();

                final Activity activity = param.activity;
                // The uri is logged before the switch to the UI thread, so a link that later fails
                // to parse still leaves a record of what arrived.
                Logger.infoFormat("MomentDetailApiList", "toMomentDetail run %s", new Object[]{param.uri.toString()});
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MomentDetailApiList$1$1", new Object[]{"run"});
                        try {
                            // For moment/id/12345 the segments are [id, 12345], so index 1 gives
                            // 12345; the authority "moment" is not part of that list.
                            long momentId = NumberParser.parseLong(param.uri.getPathSegments().get(1));
                            CommunityCoreDelegate coreDelegate = CoreManager.getService(CommunityCoreDelegate.class);
                            if (coreDelegate != null) {
                                // The detail screen is started from the activity taken from the
                                // nav param, with the trailing 0 passed as is.
                                coreDelegate.toMomentDetailActivity(activity, momentId, 0);
                            }
                        } catch (Throwable e) {
                            Logger.warn("MomentDetailApiList", "toMomentDetail e=" + e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Returns a new single-entry list, with a fresh route object, on every call.
     */
    @Override
    public List getList() {
        LogInjectManager.info("Inject_MomentDetailApiList", new Object[]{"getList"});
        List mRestApiEx = new ArrayList();
        mRestApiEx.add(toMomentDetail());
        return mRestApiEx;
    }
}

package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.utils.AnnounceBroMgrKey;

import java.util.ArrayList;
import java.util.List;

public class PersonalPageApiListV2 implements IRestApiList {

    private IRestApiEx buildPersonalPageApiV2() {
        LogInjectManager.info("Inject_PersonalPageApiListV2", new Object[]{"gotImList"});
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_PersonalPageApiListV2$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_PersonalPageApiListV2$1", new Object[]{"getPath"});
                return "personalpage/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_PersonalPageApiListV2$1", new Object[]{"run"});
                final INavParam param = getParam();
                final Activity activity = param.activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_PersonalPageApiListV2$1$1", new Object[]{"run"});
                        try {
                            Logger.info("PersonalPageApiList", "进入了 ");
                            List<String> paths = param.uri.getPathSegments();
                            String openType = param.uri.getQueryParameter("openType");
                            Logger.debug("PersonalPageApiList", "打开个人页：" + openType);
                            // openTypeData stays 0 unless openType equals "publish_moment",
                            // ignoring case, in which case 12 is passed. A missing parameter gives
                            // null, which leaves 0.
                            int openTypeData = 0;
                            if ("publish_moment".equalsIgnoreCase(openType))
                                openTypeData = 12;
                            // Example: the path "personalpage/12345" gives the segments
                            // ["personalpage", "12345"], and if parseLong returns 12345, that
                            // uid's page opens. A result of 0 or below, or a path with only
                            // "personalpage", opens the signed-in user's page instead.
                            if (paths.size() > 1) {

                                // The segment goes through AnnounceBroMgrKey.parseLong rather than
                                // Long.parseLong, and only a positive result is treated as a
                                // target uid.
                                long targetUid = AnnounceBroMgrKey.parseLong(paths.get(1));
                                if (targetUid > 0)
                                    NavigationUtils.toUserInfo(activity, targetUid, openTypeData);
                                else
                                    NavigationUtils.toUserInfo(activity, LoginManager.getUserId(), openTypeData);

                            } else
                                NavigationUtils.toUserInfo(activity, LoginManager.getUserId(), openTypeData);
                        } catch (Throwable e) {
                            // Any error from parsing or navigation is logged under the tag "main"
                            // and swallowed inside the Runnable.
                            Logger.error("main", "PersonalEditApiList e=" + e);
                        }
                    }
                });
            }
        };
    }

    @Override
    public List getList() {
        LogInjectManager.info("Inject_PersonalPageApiListV2", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(buildPersonalPageApiV2());
        return list;
    }
}

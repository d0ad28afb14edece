/*
 * Opens the profile-edit screen for links with authority "main" and path "personaledit", picking a
 * starting action from the "openType" query parameter. getList yields one handler. Its run
 * switches to the host Activity's UI thread, reads the parameter and calls
 * NavigationUtils.toPersonInfoEdit. That call gets either a Bundle holding "init_actions" or no
 * extras at all. Any error in that step is caught and logged.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PersonalEditApiList implements IRestApiList {

    private IRestApiEx buildPersonalEditApi() {
        LogInjectManager.info("Inject_PersonalEditApiList", new Object[]{"gotImList"});
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_PersonalEditApiList$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_PersonalEditApiList$1", new Object[]{"getPath"});
                return "personaledit";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_PersonalEditApiList$1", new Object[]{"run"});
                final INavParam param = getParam();
                final Activity hostActivity = param.activity;
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_PersonalEditApiList$1$1", new Object[]{"run"});
                        try {
                            // getQueryParameter returns null when "openType" is absent. Because
                            // the string literal is on the left of each comparison, a null value
                            // never throws; it just falls through to the plain call.
                            String openType = param.uri.getQueryParameter("openType");
                            Logger.debug("PersonalEditApiList", "打开编辑页：" + openType);
                            // The match ignores case. Example: "?openType=upload_photo" or
                            // "UPLOAD_PHOTO" sends init_actions 2, and "?openType=upload_voice"
                            // sends 3. Any other value, or none, opens the editor with no Bundle.
                            if ("upload_photo".equalsIgnoreCase(openType)) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("init_actions", 2);
                                NavigationUtils.toPersonInfoEdit(hostActivity, bundle);
                            } else if ("upload_voice".equalsIgnoreCase(openType)) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("init_actions", 3);
                                NavigationUtils.toPersonInfoEdit(hostActivity, bundle);
                            } else {
                                NavigationUtils.toPersonInfoEdit(hostActivity);
                            }

                        } catch (Throwable e) {
                            // Failures from NavigationUtils are logged under the tag "main" and
                            // swallowed, so they stay inside the Runnable.
                            Logger.error("main", "PersonalEditApiList e=" + e);
                        }
                    }
                });
            }
        };
    }


    @Override
    public List getList() {
        LogInjectManager.info("Inject_PersonalEditApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(buildPersonalEditApi());
        return list;
    }
}

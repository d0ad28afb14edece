/*
 * Registers the plug-in's activities with ARouter by path: loadInto fills the given route table
 * with one ACTIVITY RouteMeta per path, keyed by the same string the meta carries. Each route's
 * group is its path's first segment, so eleven routes fall in group "home" and the feedback page
 * falls in "tabs".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.yy.dreamer.feedback.suggest.CustomServiceActivity;
import com.yy.mobile.plugin.dreamerhome.me.EditInfoActivity;
import com.yy.mobile.plugin.dreamerhome.me.UserInfoActivity;
import com.yy.mobile.plugin.dreamerhome.recentgame.GameTimeActivity;
import com.yy.mobile.plugin.dreamerhome.setting.AboutActivity;
import com.yy.mobile.plugin.dreamerhome.setting.AppSettingActivity;
import com.yy.mobile.plugin.dreamerhome.setting.EnvSettingActivity;
import com.yy.mobile.plugin.dreamerhome.setting.ImMsgSettingActivity;
import com.yy.mobile.plugin.dreamerhome.setting.PrivacyPermissionDetailActivity;
import com.yy.mobile.plugin.dreamerhome.setting.PrivacyPermissionSettingActivity;
import com.yy.mobile.plugin.dreamerhome.setting.SettingActivity;
import com.yy.mobile.plugin.dreamerhome.teenagermode.TeenagerModeManagerActivity;

import java.util.Map;

/**
 * ARouter route map of the plug-in (module "home"): one entry per @Route class of the plug-in.
 * BearMainApp$$ARouter$$Autowired hands it to BearMainApp, which adds it with addPluginRouteMap.
 */
public class ARouter$$PluginInitalizer$$home implements IPluginInitalizer {
    /**
     * Map.put is used, so a path already in atlas is overwritten by this plug-in's entry.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The arguments are route type, target class, path, group, no parameter types, then the
        // same last two values every route here uses. The key must equal the path given to build,
        // or a lookup by path misses.
        atlas.put("/home/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/home/setting", "home", null, -1, -2147483648));
        atlas.put("/home/setting/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/home/setting/about", "home", null, -1, -2147483648));
        atlas.put("/home/setting/appsetting", RouteMeta.build(RouteType.ACTIVITY, AppSettingActivity.class, "/home/setting/appsetting", "home", null, -1, -2147483648));
        atlas.put("/home/setting/env", RouteMeta.build(RouteType.ACTIVITY, EnvSettingActivity.class, "/home/setting/env", "home", null, -1, -2147483648));
        atlas.put("/home/setting/imMsg", RouteMeta.build(RouteType.ACTIVITY, ImMsgSettingActivity.class, "/home/setting/imMsg", "home", null, -1, -2147483648));
        atlas.put("/home/setting/privacyPermission", RouteMeta.build(RouteType.ACTIVITY, PrivacyPermissionSettingActivity.class, "/home/setting/privacyPermission", "home", null, -1, -2147483648));
        atlas.put("/home/setting/privacyPermissionDetail", RouteMeta.build(RouteType.ACTIVITY, PrivacyPermissionDetailActivity.class, "/home/setting/privacyPermissionDetail", "home", null, -1, -2147483648));
        atlas.put("/home/setting/teenagerModePage", RouteMeta.build(RouteType.ACTIVITY, TeenagerModeManagerActivity.class, "/home/setting/teenagerModePage", "home", null, -1, -2147483648));
        // Profile routes sit under /home/me, while settings pages sit under /home/setting.
        atlas.put("/home/me/edit", RouteMeta.build(RouteType.ACTIVITY, EditInfoActivity.class, "/home/me/edit", "home", null, -1, -2147483648));
        atlas.put("/home/me/userinfo", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/home/me/userinfo", "home", null, -1, -2147483648));
        atlas.put("/home/recentgame/time", RouteMeta.build(RouteType.ACTIVITY, GameTimeActivity.class, "/home/recentgame/time", "home", null, -1, -2147483648));
        // This is the one route outside /home, and its group "tabs" follows its first path
        // segment, not the module name.
        atlas.put("/tabs/feedback", RouteMeta.build(RouteType.ACTIVITY, CustomServiceActivity.class, "/tabs/feedback", "tabs", null, -1, -2147483648));
    }
}

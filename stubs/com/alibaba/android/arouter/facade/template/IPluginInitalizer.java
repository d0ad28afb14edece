// Stand-in for the host app's ARouter variant (not in the served arouter-api): a plug-in's generated
// route map; ARouter.addPluginRouteMap has it put the plug-in's routes (path -> RouteMeta) into the
// router's table.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IPluginInitalizer {
    void loadInto(Map<String, RouteMeta> atlas);
}

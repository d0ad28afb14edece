package com.yy.mobile.plugin.dreamerhome;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$home;

/**
 * ARouter's injector for PluginEntryPoint's @PluginInitalizer field: fills it with the plug-in's
 * route map, which initialize then adds with addPluginRouteMap.
 */
public class PluginEntryPoint$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        ((PluginEntryPoint) target).initalizer = new ARouter$$PluginInitalizer$$home();
    }
}

/*
 * Used when BearMainApp.onAppCreate calls ARouter.getInstance().inject(this). It gives the
 * BearMainApp a new home plugin route initializer and looks up ARouter's SerializationService.
 * Casting the target throws ClassCastException if it is not a BearMainApp.
 */
package com.yy.mobile.plugin.dreamerhome;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$home;
import com.baidu.yy.mobile.pandora.base.LogInjectManager;

/**
 * ARouter中使用的参数注入
 */
public class BearMainApp$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        LogInjectManager.info("Inject_BearMainApp$$ARouter$$Autowired", new Object[]{"inject", target});
        //解析插件中导航注解中的参数注入
        ((BearMainApp) target).initalizer = new ARouter$$PluginInitalizer$$home();

        serializationService = ARouter.getInstance().navigation(SerializationService.class);
    }
}

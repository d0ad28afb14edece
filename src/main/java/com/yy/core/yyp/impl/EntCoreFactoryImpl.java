/*
 * Default EntCoreFactory that logs each createInstance call with its config and returns a new
 * EntCoreImpl built from that config, caching nothing.
 */
package com.yy.core.yyp.impl;

import entcore.EntClientConfig;
import entcore.EntCoreFactory;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.yyp.base.EntCore;

public class EntCoreFactoryImpl implements EntCoreFactory {

    @Override
    public EntCore createInstance(EntClientConfig config) {
        LogInjectManager.info("Inject_EntCoreFactoryImpl", new Object[]{"createInstance", config});
        return new EntCoreImpl(config);
    }
}

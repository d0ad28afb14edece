package com.yy.mobile.plugin.dreamerhome.me.repository;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.repository.BaseYypRepository;

public final class WhiteListYypRepo extends BaseYypRepository {

    /**
     * 获取 yyp 接口 Class
     *
     * @return 接口 Class
     */
    @Override
    protected Class getClassType() {
        // Logs each call, then names PublishMomentsIxbeTra as the yyp interface this repository
        // serves.
        LogInjectManager.info("Inject_WhiteListYypRepo", new Object[]{"getClassType"});
        return PublishMomentsIxbeTra.class;
    }
}

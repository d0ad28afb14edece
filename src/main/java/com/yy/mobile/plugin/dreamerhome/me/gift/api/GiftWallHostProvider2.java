/*
 * Picks the gift wall host from the Env URI setting, with the product and test hosts supplied by
 * subclasses.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.api;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.consts.Env;

public abstract class GiftWallHostProvider2 {
    public abstract String getProductHost();

    public abstract String getTestHost();

    public final String getHost() {
        LogInjectManager.info("Inject_IGiftWallHostProvider", new Object[]{"getHost"});
        // Any setting other than Product yields the test host.
        return Env.getInstance().getUriSetting() == Env.UriSetting.Product ? getProductHost() : getTestHost();
    }
}

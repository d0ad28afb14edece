// Stand-in for the base SDK's URI environment: which server URI set the app uses, as
// com.yy.core.consts.Env holds it (system property standin.uri.setting; Product by default).
package com.garvato.core;

import com.yy.core.consts.Env;

public enum EnvUriSetting {
    Dev, Product, Test;

    public static EnvUriSetting getUriSetting() {
        return valueOf(Env.getInstance().getUriSetting().name());
    }
}

package login.config;

import com.yy.core.yyp.smart.anotation.SmartUri;
import com.yy.mobile.plugin.dreamerhome.login.LoginSwitchConfig;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface LoginIxbeTra {

    /**
     * The appId, max, req and rsp values must match LoginIxbeTraImpl, which builds the same
     * request by hand.
     */
    @NotNull
    @SmartUri(
            appId = 1,
            max = 6188,
            req = 680,
            rsp = 681
    )
    Observable<LoginSwitchConfig> reqLoginSwitchConfig();
}

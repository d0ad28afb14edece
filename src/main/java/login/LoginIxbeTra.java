package login;

import com.yy.core.yyp.smart.anotation.SmartUri;
import com.yy.mobile.plugin.dreamerhome.login.LoginSwitchConfig;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface LoginIxbeTra {
  /**
   * These ids must stay in step with those set in LoginIxbeTraImpl.
   */
  @SmartUri(
      appId = 1,
      max = 6188,
      req = 680,
      rsp = 681
  )
  @NotNull
  Observable<LoginSwitchConfig> reqLoginSwitchConfig();
}

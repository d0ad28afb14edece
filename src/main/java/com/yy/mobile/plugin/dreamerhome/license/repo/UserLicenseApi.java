/*
 * Declares two requests keyed by a device hdid: one reads the service agreement status as
 * LicenseStatusResp, and the other records agreement and yields a BaseEntity. Each takes a
 * Continuation and returns a nullable Object. The nested static helpers can substitute the device
 * hdid before calling the same method on a given instance.
 */
package com.yy.mobile.plugin.dreamerhome.license.repo;

import service.ServiceLocator;
import statistic.StatisticApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri2;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserLicenseApi {
  /**
   * 同意并继续
   */
  @SmartUri2(
      appId = 1,
      max = 6188,
      req = 1048,
      rsp = 1049
  )
  @Nullable
  Object agreeLicense(@SmartParam("hdid") @NotNull String hdid, @NotNull Continuation<? super BaseEntity> continuation);

  /**
   * 获取服务协议状态
   */
  @SmartUri2(
      appId = 1,
      max = 6188,
      req = 1046,
      rsp = 1047
  )
  @Nullable
  Object getLicenseStatus(@SmartParam("hdid") @NotNull String hdid, @NotNull Continuation<? super LicenseStatusResp> continuation);

  /**
   * Static helpers that take the target api explicitly. When bit 0 of mask is clear, the caller's
   * hdid passes through unchanged, so mask 0 with hdid "abc" calls api.agreeLicense("abc",
   * continuation).
   */
  public abstract class UserLicenseApiDefaultImpls {
    // When bit 0 of mask is set, the device hdid is used (empty if unavailable).
    public static Object agreeLicense2(UserLicenseApi api, String hdid, Continuation continuation, int mask, Object superCall) {
      LogInjectManager.info("Inject_IUserLicenseYypApi$DefaultImpls", new Object[]{"agreeLicense$default", api, hdid, continuation, new Integer(mask), superCall});
      // A non-null superCall is rejected with UnsupportedOperationException before any request is
      // made.
      if (superCall != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: agreeLicense");
      } else {
        if ((mask & 1) != 0) {
          StatisticApi statisticApi = (StatisticApi)ServiceLocator.get( StatisticApi.class);
          // With bit 0 set, the passed hdid is discarded even if it is non-null. A missing
          // StatisticApi and a null hdid from it both end as the empty string. Other mask bits are
          // ignored, so mask 3 acts like mask 1.
          hdid = statisticApi != null ? statisticApi.getHdid() : null;
          String defaultHdid = "";
          if ((hdid) == null) {
            hdid = defaultHdid;
          }
        }

        return api.agreeLicense(hdid, continuation);
      }
    }

    // When bit 0 of mask is set, the device hdid is used (empty if unavailable).
    public static Object getLicenseStatus2(UserLicenseApi api, String hdid, Continuation continuation, int mask, Object superCall) {
      LogInjectManager.info("Inject_IUserLicenseYypApi$DefaultImpls", new Object[]{"getLicenseStatus$default", api, hdid, continuation, new Integer(mask), superCall});
      // Same superCall rejection and hdid substitution as agreeLicense2, but the call delegates to
      // getLicenseStatus.
      if (superCall != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLicenseStatus");
      } else {
        if ((mask & 1) != 0) {
          StatisticApi statisticApi = (StatisticApi)ServiceLocator.get( StatisticApi.class);
          hdid = statisticApi != null ? statisticApi.getHdid() : null;
          String defaultHdid = "";
          if ((hdid) == null) {
            hdid = defaultHdid;
          }
        }

        return api.getLicenseStatus(hdid, continuation);
      }
    }
  }
}

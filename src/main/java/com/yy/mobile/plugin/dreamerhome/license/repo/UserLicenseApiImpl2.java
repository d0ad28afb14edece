/*
 * Implements UserLicenseApi by hand-building a ProtocolRequest whose appId, max, req and rsp match
 * the interface annotations. Each request is handed with the continuation to ProtocolClient.send,
 * and that result is returned as-is. Both methods send synchronously with no retries and differ
 * only in req, rsp and responseClass.
 */
package com.yy.mobile.plugin.dreamerhome.license.repo;

import com.yy.core.room.protocol.BaseEntity;
import com.yy.core.yyp.smart.ProtocolClient;
import com.yy.core.yyp.smart.ProtocolParam;
import com.yy.core.yyp.smart.ProtocolRequest;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserLicenseApiImpl2 implements UserLicenseApi {
  // 获取服务协议状态
  @Nullable
  public Object getLicenseStatus(@NotNull String hdid, @NotNull Continuation continuation)
  {
    ProtocolRequest request = new ProtocolRequest();
    request.appId = 1;
    request.max = 6188;
    request.req = 1046;
    request.rsp = 1047;

    request.sync = true;
    // 15 * 1000 gives a 15000-millisecond timeout.
    request.timeoutMillis = 15 * 1000;
    request.retryCount = 0;
    ProtocolParam[] params = new ProtocolParam[2];
    Object[] args = new Object[2];
    // hdid is bound at position 0 under the name "hdid", matching the @SmartParam on the
    // interface.
    params[0] = new ProtocolParam(0, "hdid");
    args[0] = hdid;
    request.args = args;
    request.params = params;
    // LicenseStatusResp matches the Continuation type that getLicenseStatus declares in
    // UserLicenseApi.
    request.responseClass = LicenseStatusResp.class;
    return ProtocolClient.send(request, continuation);
  }

  // 同意并继续
  @Nullable
  public Object agreeLicense(@NotNull String hdid, @NotNull Continuation continuation)
  {
    ProtocolRequest request = new ProtocolRequest();
    request.appId = 1;
    request.max = 6188;
    request.req = 1048;
    request.rsp = 1049;

    request.sync = true;
    request.timeoutMillis = 15 * 1000;
    request.retryCount = 0;
    ProtocolParam[] params = new ProtocolParam[2];
    Object[] args = new Object[2];
    params[0] = new ProtocolParam(0, "hdid");
    args[0] = hdid;
    request.args = args;
    request.params = params;
    request.responseClass = BaseEntity.class;
    return ProtocolClient.send(request, continuation);
  }
}

/*
 * Sends two requests through SmartRequester, each keyed by a device hdid: one to agree to the
 * license and one to read its status. Both use the same appId, max, timeout, cancel and no-retry
 * settings. They differ only in the req/rsp pair and the response type. Each method follows the
 * Kotlin suspend convention from Java, taking a Continuation and returning an Object.
 */
package com.yy.mobile.plugin.dreamerhome.license.repo;

import com.yy.core.room.protocol.BaseEntity;
import com.yy.core.yyp.smart.ParamInfo;
import com.yy.core.yyp.smart.RequestConfig;
import com.yy.core.yyp.smart.SmartRequester;

import kotlin.coroutines.Continuation;

/**
 * 登录协议和获取协议信息接口
 */
public final class UserLicenseApiImpl implements com.yy.mobile.plugin.dreamerhome.license.repo.UserLicenseApi {

    @Override // com.yy.mobile.plugin.dreamerhome.license.repo.UserLicenseApi
    public Object agreeLicense(String hdid, Continuation continuation) {
        // Cancelable, 15000 ms timeout and retryCount 0, so a failed call is not resent.
        RequestConfig config = new RequestConfig();
        config.appId = 1;
        config.max = 6188;
        config.req = 1048;
        config.rsp = 1049;
        config.cancelable = true;
        config.timeout = 15000;
        config.retryCount = 0;

        // The hdid value and its ParamInfo both sit at index 0, so each name lines up with its
        // value by position.
        ParamInfo[] paramInfos = new ParamInfo[2];
        Object[] params = new Object[2];
        paramInfos[0] = new ParamInfo(0, "hdid");
        params[0] = hdid;
        config.params = params;
        config.paramInfos = paramInfos;
        // The agree reply is read as a plain BaseEntity.
        config.responseType = BaseEntity.class;
        return SmartRequester.request(config, continuation);
    }

    @Override // com.yy.mobile.plugin.dreamerhome.license.repo.UserLicenseApi
    public Object getLicenseStatus(String hdid, Continuation continuation) {
        RequestConfig config = new RequestConfig();
        config.appId = 1;
        config.max = 6188;
        config.req = 1046;
        config.rsp = 1047;
        config.cancelable = true;
        config.timeout = 15000;
        config.retryCount = 0;

        ParamInfo[] paramInfos = new ParamInfo[2];
        Object[] params = new Object[2];
        paramInfos[0] = new ParamInfo(0, "hdid");
        params[0] = hdid;
        config.params = params;
        config.paramInfos = paramInfos;
        // The status reply is parsed into LicenseStatusResp instead of BaseEntity.
        config.responseType = LicenseStatusResp.class;
        return SmartRequester.request(config, continuation);
    }
}

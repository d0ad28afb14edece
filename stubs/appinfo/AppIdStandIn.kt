// Stand-in for the host's app-identity service (appinfo.AppIdProvider, registered in DartsApi's host map): the
// app id of the base API's app info (the setting "dreamer.appid").
package appinfo

import com.yy.mobile.dreamer.baseapi.common.BaseApiCommon

object AppIdStandIn : AppIdProvider {
    override val appId: String
        get() = BaseApiCommon.getAppInfo().appId()
}

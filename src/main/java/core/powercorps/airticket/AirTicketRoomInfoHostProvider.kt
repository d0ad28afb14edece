/*
 * Supplies the base host URL for each server environment through one lazily created shared
 * instance.
 */
package core.powercorps.airticket

import com.yy.mobile.repository.HostProviderBase

class AirTicketRoomInfoHostProvider : HostProviderBase() {
    companion object {
        /**
         * Built on the first getInstance call; the default lazy mode is synchronized, so
         * getInstance always returns this one object.
         */
        private val instance: Lazy<AirTicketRoomInfoHostProvider> = lazy { AirTicketRoomInfoHostProvider() }
        fun getInstance(): AirTicketRoomInfoHostProvider = instance.value
    }

    /**
     * 开发设备域名
     *
     * @return 开发设备域名
     */
    override fun getDevelopHost(): String = "https://activity-test.example/"

    /**
     * 测试服务器域名
     *
     * @return 测试服务器域名
     */
    override fun getPreHost(): String = "https://activity-test.example/"

    /**
     * 正式服务器域名
     *
     * @return 正式服务器域名
     */
    override fun getProductHost(): String = "https://activity.example/"
}

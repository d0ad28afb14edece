/*
 * Holds a channel sid and ssid as a no-argument function, and forwards both to
 * enterTicketChannelFor when it is invoked.
 */
package core.powercorps

/**
 * requestAndShowChannelAirTicketDialog 中使用的回调，
 * 转交 [HomePowerCorpsCoreImpl.enterTicketChannelFor] 处理。
 */
internal class ChannelAirTicketRequest(
    private val impl: HomePowerCorpsCoreImpl,
    private val sid: Long,
    private val ssid: Long,
) : (() -> Unit) {
    override fun invoke() {
        impl.enterTicketChannelFor( sid = sid, ssid = ssid)
    }
}

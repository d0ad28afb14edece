/*
 * Listens for incoming service packets and, in debug builds only, reports each response to a
 * RequestWatcher obtained through DartsApi. onDateReceive picks a decoding path by appId. YYP
 * responses from a set of app ids are read as PMobcli.Response, and revenue packets as
 * RevenueResponse. Some ids are read as a raw leading int, stream ids as a UriResponse protobuf,
 * and most remaining ids through parseUriContext. The other two callbacks only log their arguments
 * through LogInjectManager. Nothing is stored between calls, and every watcher call is skipped
 * when DartsApi returns null.
 */
package net.ixvevel

import watcher.RequestWatcher
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.google.protobuf.nano.CodedInputByteBufferNano
import com.google.protobuf.nano.MessageNano
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.util.AppContext
import com.yy.core.yyp.MobileServers
import com.yy.core.yyp.base.PacketReader
import com.yy.core.yyp.protos.PMobcli
import com.yy.core.yyp.revenue.RevenueCoreYYPImpl
import com.yy.core.yyp.revenue.protocol.RevenueResponse
import com.yy.mobile.sdkwrapper.servicespi.DataReceiveListener
import com.yy.mobile.util.log.Logger
import com.yy.mobile.yyprotocol.core.ByteBufferWrapper
import tv.athena.live.streambase.protocol.nano.StreamProtos

class OomRadarListener : DataReceiveListener {
    companion object {
        private val tag = "OOMRadar[流量][回包]"

        /**
         * Returns (uri, "") read from the unpacked packet: fields 1 and 2 are read as unsigned
         * varints and every other field is skipped. A missing uri field leaves -1, and any
         * exception while unpacking or reading also yields (-1, ""), so callers always get a pair.
         * Example: a body holding only field 2 = 7 gives (7, "") with version logged as 0.
         */
        fun parseUriContext(appId: Int, data: ByteArray): Pair<Int, String> {
            LogInjectManager.info(
                "Inject_OOMRadarOnDateReceiveListener\$Companion",
                "wrapperUriContext",
                appId,
                data
            );
            val unpacker = ProtoUnpacker()

            try {
                val input = CodedInputByteBufferNano.newInstance(unpacker.unpackData(data))

                var uri = -1
                var version = 0

                while (true) {
                    // This loop-local tag shadows the companion's log tag only inside the loop, so
                    // the Logger calls after it still use the companion value.
                    val tag = input.readTag()

                    // readTag returns 0 at end of input, which is the only way this loop ends
                    // without an exception.
                    if (tag == 0) {
                        break
                    }

                    when (tag) {
                        0x8 -> {
                            // version = 1
                            version = input.readUInt32()
                        }
                        0x10 -> {
                            // uri = 2
                            uri = input.readUInt32()
                        }
                        else -> {
                            input.skipField(tag)
                        }
                    }
                }

                Logger.debug(tag, "wrapperUriContext appId:$appId, version: $version, uri:$uri")
                return Pair(uri, "")
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(tag, "wrapperUriContext error ", e)
                return Pair(-1, "")
            }
        }
    }

    override fun onChannelState(symbol: Int) {
        LogInjectManager.info(
            "Inject_OOMRadarOnDateReceiveListener",
            "onChannelState",
            symbol
        );
    }

    override fun onDateReceive(appId: Int, bytes: ByteArray?, bytes2: ByteArray?) {

        // Release builds return at once, so no decoding or reporting happens outside debug.
        if (!AppContext.instance().isDebug) {
            return
        }

        try {
            Logger.info(tag,
                "onDateReceive appid = ${appId}, cur=${MobileServers.current()}, cur1=${MobileServers.ANNOUNCE_SERVER.getAppId()}"
            )
            // Branches are tried in order, so an appId matching an earlier condition never reaches
            // a later one, even if it also equals the revenue app id.
            if (appId == MobileServers.ANNOUNCE_SERVER.getAppId()
                || appId == 15013
                || appId == 60035
                || appId == 60171
                || appId == 15038
            ) {
                val data = PMobcli.Response()
                data.unString(ByteBufferWrapper(bytes))
                val inner = ByteBufferWrapper(data.data)
                val code = data.header.code
                val subCode = data.header.subCode
                val msg = data.header.message

                // The reported size is the length of the inner payload, not of the whole packet,
                // unlike the reportResponse branches, which pass bytes.size.
                DartsApi.getDartsNullable(RequestWatcher::class.java)?.watchResponse(
                    appId,
                    0,
                    code,
                    subCode,
                    "",
                    msg ?: "",
                    inner.bytes().size
                )
                Logger.info(tag, "yyp = $code-$subCode")
            } else if (appId == RevenueCoreYYPImpl.getCurrentRevenueAppId()) {
                if (bytes == null) { //check null
                    return
                }
                // Packets whose first int differs from this value are ignored without any report.
                if (PacketReader(bytes).readInt() != -254742173) {
                    return
                }
                val rsp = RevenueResponse(bytes)
                DartsApi.getDartsNullable(RequestWatcher::class.java)?.reportResponse(
                    appId,
                    rsp.resultCode,
                    size = bytes.size
                )
            } else if (appId == 60162 || appId == 10510) {
                if (bytes == null) { //check null
                    return
                }
                val reader = PacketReader(bytes)
                // The packet's first int is passed through unchanged as the result code.
                DartsApi.getDartsNullable(RequestWatcher::class.java)?.reportResponse(
                    appId,
                    reader.readInt(),
                    size = bytes.size
                )
            } else if (appId == 60446 || appId == 15069 || appId == 60445 || appId == 15065) {
                // no response is reported for these app ids
            } else if (appId == 62981 || appId == 10588) {
                if (null == bytes) {
                    return
                }
                val uriRsp = MessageNano.mergeFrom(StreamProtos.UriResponse(), bytes) as StreamProtos.UriResponse
                Logger.info(tag, "62981, 10588 result=$uriRsp")
                // Only a zero result with a non-null uri is reported, with fixed code and sub code
                // values; any other response is only logged.
                if (uriRsp.result == 0 && null != uriRsp.uri) {
                    DartsApi.getDartsNullable(RequestWatcher::class.java)?.watchResponse(
                        appId, 0, 9701, 4, "", "", bytes.size
                    )
                }
            } else if (appId != 22) {
                // Every appId not matched above, except 22, lands here, and a null packet is
                // dropped without a log.
                if (bytes != null) {
                    ProtoUnpacker().unpackData(bytes)
                    // parseUriContext catches its own errors, so a malformed body is reported with
                    // uri -1 rather than reaching the catch below.
                    val wrapper = parseUriContext(appId, bytes)
                    DartsApi.getDartsNullable(RequestWatcher::class.java)?.reportResponse(
                        appId,
                        wrapper.first,
                        msg = wrapper.second,
                        size = bytes.size
                    )
                    Logger.info(tag, "pb = ${wrapper.first}")
                }
            }
        } catch (e: Exception) {
            // Any Exception from decoding or reporting is logged here with the current server ids
            // and is not rethrown to the caller.
            Logger.error(tag,
                "onDateReceive error appid = ${appId}, cur=${MobileServers.current()}, cur1=${MobileServers.ANNOUNCE_SERVER.getAppId()} ",
                e)
        }
    }

    /**
     * Only logs the address; nothing in this class keeps or uses it.
     */
    override fun onServiceApIp(ip: String) {
        LogInjectManager.info(
            "Inject_OOMRadarOnDateReceiveListener",
            "onServiceApIp",
            ip
        );
    }
}

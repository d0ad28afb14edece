/*
 * Provides two helpers for YYP request packets. The first builds a cache from raw request bytes:
 * it decodes them into a MobCliModel and hands the packet with its pnode to YypCache.create. The
 * second reports duplicate requests, but only when an AuditConfigProvider is registered and its
 * protocol aspect config enables duplicate reporting. It then passes the full cache key, a coarser
 * request id and the current user's uid and yyNo to DeduplicationReporter.
 */
package com.yy.core.yyp.impl

import audit.AuditConfigProvider
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.util.DeduplicationReporter
import com.yy.core.yyp.protos.PMobcli
import com.yy.mobile.dreamer.baseapi.model.store.UserStore
import com.yy.mobile.sdkwrapper.valrelin.utils.CacheBase
import com.yy.mobile.sdkwrapper.valrelin.utils.CacheBuilder
import com.yy.mobile.yyprotocol.core.ByteString

object YypUtils {
    fun createYypCacheBuilder(): CacheBuilder {
        return object : CacheBuilder {
            override fun buildCache(pnode: Int, traceId: String, data: ByteArray): CacheBase {
                LogInjectManager.info(
                    "Inject_YypUtils\$createYypCacheBuilder\$1",
                    arrayOf<Any>("buildCache", pnode, traceId, data)
                )
                val requestPacket = PMobcli.MobCliModel()
                // The empty packet is filled in place from the bytes before it is used to create
                // the cache.
                requestPacket.unString(ByteString(data))
                return YypCache.create(pnode, requestPacket)
            }
        }
    }

    fun reportDuplicate(reqUri: Int, mobPacket: PMobcli.MobCliModel) {
        val configProvider = DartsApi.getDartsNullable(
            AuditConfigProvider::class.java
        )
        val protocolAspectConfig = configProvider?.protocolAspectConfig
        if (configProvider != null && protocolAspectConfig != null && protocolAspectConfig.duplicateRequestReportEnable) {
            // Only reqUri, uri1 and uri2 are used here; for example 3100, 1 and 2 give "3100_1_2".
            // Requests with different bodies can share this id while their keys from key() differ.
            val cacheId = reqUri.toString() + "_" + mobPacket.head.uri1 + "_" + mobPacket.head.uri2
            val key = key(mobPacket, reqUri)
            DeduplicationReporter.report(
                key,
                DeduplicationReporter.Type.YYP,
                cacheId,
                UserStore.instance.state.uid(),
                UserStore.instance.state.yyNo()
            )
        }
    }
}

// Stands in for the protocol SDK's smart protocol registry of one server: the same registry the ent
// core decodes with (protocol.ProtocolManager of the server's app id), holding smart replies by
// (max, min).
package com.yy.core.yyp.smart

import protocol.ProtocolManager

class ProtocolRegistries private constructor(private val manager: ProtocolManager) {
    companion object {
        @JvmStatic
        fun of(app: ServiceTypes.ServiceApp): ProtocolRegistries = ProtocolRegistries(ProtocolManager.forAppId(app.appId))
    }

    fun findProtocol(max: Int, min: Int): ServiceTypes.Protocol? = manager.findInstance(max, min) as? ServiceTypes.Protocol

    fun addProtocol(protocol: ServiceTypes.Protocol) = manager.addProtocol(protocol)

    fun removeProtocols(vararg protocols: ServiceTypes.Protocol) = protocols.forEach { manager.removeProtocol(it) }
}

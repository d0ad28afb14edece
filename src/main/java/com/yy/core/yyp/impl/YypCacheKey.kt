package com.yy.core.yyp.impl

import com.yy.core.yyp.protos.PMobcli
import java.util.Arrays

fun key(packet: PMobcli.MobCliModel, reqUri: Int): String {
    val key = buildKey(packet, reqUri)
    return key
}

/**
 * the key's string built from reqUri, head's uri1/uri2, head's extend info except for AppData_Key
 * and packet's body hash code.
 */
private fun buildKey(packet: PMobcli.MobCliModel, reqUri: Int): String {
    val builder = StringBuilder()
    builder.append(reqUri).append("_").append(packet.head.uri1).append("_")
        .append(packet.head.uri2).append("_")
    //append head extra info except for AppData_Key
    for ((key, value) in packet.head.extend) {
        // AppData_Key is skipped so it never splits cache entries; YypCache.convertData puts it
        // back on the response.
        if (key.toInt() != PMobcli.MobHead.KeyEnum.AppData_Key.value) {
            builder.append(value)
        }
    }
    // Content hash of the body. Extend values are appended with no separator, so reqUri 3100, uri1
    // 1, uri2 2, one extend value "a" and body hash 99 give "3100_1_2_a99".
    builder.append(Arrays.hashCode(packet.packetData))
    return builder.toString()
}

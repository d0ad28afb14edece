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
            val text = value.toString()
            builder.append(key).append(":").append(text.length).append(":").append(text).append(";")
        }
    }
    // Content hash of the body. Each extend entry is appended as key, value length and value, so
    // reqUri 3100, uri1 1, uri2 2, one extend entry 5 -> "a" and body hash 99 give "3100_1_2_5:1:a;#99".
    builder.append("#").append(Arrays.hashCode(packet.packetData))
    return builder.toString()
}

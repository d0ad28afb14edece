package app.lanlevia

/**
 * One user of a batch user-info reply: property name to UTF-8 value.
 */
class UserInfo2 {
    var props: Map<String, ByteArray> = emptyMap()
}

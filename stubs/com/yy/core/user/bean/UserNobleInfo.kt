// Stand-in for the user SDK's noble (paid rank) bean of a user: which noble level, its name and
// its entrance animation.
package com.yy.core.user.bean

class UserNobleInfo(
    var uid: Long = 0,
    var nobleId: Int = 0,
    var nobleName: String? = null,
    var enterSvga: String? = null
) : java.io.Serializable

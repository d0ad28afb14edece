/*
 * Holds an on/off flag and its text, defaulting to off and empty.
 */
package com.yy.mobile.plugin.dreamerhome.publess

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class MeOnline constructor(val open : Boolean = false,
                                val content : String ="")

package com.yy.mobile.plugin.dreamerhome.me

/**
 * Receives the text entered in a text-edit dialog (signature, nick ...), with the tag the dialog was
 * opened with.
 */
interface TextCallback {
    fun onGetText(text: String, tag: String?)
}

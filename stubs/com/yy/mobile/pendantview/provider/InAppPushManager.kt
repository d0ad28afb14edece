// Stands in for the pendant SDK's view-provider factory (the SDK's name for it is this one): the pendant
// view asks it for the provider that builds and shows a pendant's view.
package com.yy.mobile.pendantview.provider

import android.content.Context

interface InAppPushManager {
    fun createProvider(context: Context, foreground: Boolean): AudioPlayerHelper
}

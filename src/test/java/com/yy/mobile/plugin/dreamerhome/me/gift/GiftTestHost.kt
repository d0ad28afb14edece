package com.yy.mobile.plugin.dreamerhome.me.gift

import androidx.fragment.app.FragmentActivity
import com.yy.core.yyp.impl.SvcTestHost
import org.robolectric.Robolectric

/** The start as the host does it for the gift and Me-card tests (as PluginStartTest), then a screen on top. */
object GiftTestHost {
    fun startOnAScreen(): FragmentActivity {
        SvcTestHost.load()
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }
}

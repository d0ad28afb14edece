// Stands in for the host's list of the app's plug-ins, each with the id the host's plug-in manager knows it by.
package com.yy.mobile.plugin.manager

enum class DreamerPlugin(val id: String) {
    Channel("channel"),
    Community("community"),
    DreamerMelveTec("dreamerlive"),
    DreamerRn("dreamerrn"),
    Game("game"),
    Im("im"),
    SmallGame("smallgame"),
    Tabs("tabs"),
    VPN("vpn");
}

// Stand-in for the room plug-in's room tag group enum (outside code): each constant carries the
// tag group id the server sends as roomClass. Only the group callers name is declared.
package com.yy.mobile.plugin.fennero.core.baseroom.bean

enum class ZWRoomTagGroupType(val tagGroupId: Int) {
    NONE(0)
}

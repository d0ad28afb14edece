/*
 * Holds a room tag: its id, room class, name and an optional nested second-level tag of the same
 * type. Each accessor logs through LogInjectManager before reading or writing its field, and
 * getRoomTagGroupType maps roomClass onto a ZWRoomTagGroupType constant.
 */
package com.yy.mobile.plugin.dreamerhome.me.api

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.fennero.core.baseroom.bean.ZWRoomTagGroupType

/**
 * The fields are private vars, so every read and write goes through the logging accessors below.
 * The defaults let the class be built with no arguments.
 */
@Keep
data class SimpleRoomTagInfo(
    private var id: Int = -1,
    private var roomClass: Int = 0,
    private var name: String = "",
    private var subRoomTypeInfo: SimpleRoomTagInfo? = null  //二级分类标签
) {

    fun getId(): Int {
        LogInjectManager.info("Inject_SimpleRoomTagInfo", "getId")
        return id
    }

    fun setId(id: Int) {
        LogInjectManager.info("Inject_SimpleRoomTagInfo", "setId", id)
        this.id = id
    }

    fun getName(): String {
        LogInjectManager.info("Inject_SimpleRoomTagInfo", "getName")
        return name
    }

    fun setName(name: String) {
        LogInjectManager.info("Inject_SimpleRoomTagInfo", "setName", name)
        this.name = name
    }

    fun getRoomClass(): Int {
        LogInjectManager.info("Inject_SimpleRoomTagInfo", "getRoomClass")
        return roomClass
    }

    fun setRoomClass(roomClass: Int) {
        LogInjectManager.info("Inject_SimpleRoomTagInfo", "setRoomClass", roomClass)
        this.roomClass = roomClass
    }

    fun getSubRoomTypeInfo(): SimpleRoomTagInfo? {
        LogInjectManager.info("Inject_SimpleRoomTagInfo", "getSubRoomTypeInfo")
        return subRoomTypeInfo
    }

    fun setSubRoomTypeInfo(subRoomTypeInfo: SimpleRoomTagInfo?) {
        LogInjectManager.info("Inject_SimpleRoomTagInfo", "setSubRoomTypeInfo", subRoomTypeInfo)
        this.subRoomTypeInfo = subRoomTypeInfo
    }

    fun getRoomTagGroupType(): ZWRoomTagGroupType {
        LogInjectManager.info("Inject_SimpleRoomTagInfo", "getRoomTagGroupType")
        // Scans the enum in declaration order and returns the first constant whose tagGroupId
        // equals roomClass, so if two constants share an id, the earlier one wins.
        ZWRoomTagGroupType.values().forEach {
            if (it.tagGroupId == roomClass) {
                return it
            }
        }
        // Reached when no constant matches, for example after setRoomClass with an id that no enum
        // constant carries.
        return ZWRoomTagGroupType.NONE
    }

    override fun toString(): String {
        return "SimpleRoomTagInfo(id=$id, roomClass=$roomClass, name='$name', subRoomTypeInfo=$subRoomTypeInfo)"
    }

}

/*
 * Holds one menu entry: its drawable id, title, click action, numeric id, red-dot flag and icon
 * URL, where title, action and red-dot flag can change after construction and the rest stay fixed.
 */
package com.yy.mobile.plugin.dreamerhome.me.items

import com.yy.mobile.plugin.dreamerhome.me.action.Action

/**
 * An empty iconUrl makes MeItemAdapter fall back to res, and a res of 0 as well leaves the icon
 * untouched.
 */
class ItemEntity(
    private val res: Int,
    private var title: String?,
    private var action: Action?,
    private val id: Int = 0,
    private var showRed: Boolean = false,
    private val iconUrl: String = ""
) {

    fun getAction() = action

    fun setAction(action: Action?) {
        this.action = action
    }

    fun getIconUrl(): String {
        return this.iconUrl
    }

    fun getId(): Int {
        return id
    }

    fun getRes(): Int {
        return res
    }

    fun getShowRed(): Boolean {
        return this.showRed
    }

    fun getTitle(): String? {
        return this.title
    }

    fun setShowRed(showRed: Boolean) {
        this.showRed = showRed
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    override fun toString(): String {
        return "ItemEntity(res=$res, title=$title, action=$action, id=$id, showRed=$showRed, iconUrl='$iconUrl')"
    }
}

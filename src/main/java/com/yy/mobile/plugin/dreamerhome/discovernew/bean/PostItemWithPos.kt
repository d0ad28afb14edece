/*
 * Pairs a PostsItem with its pos; equality and hashing use both.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.bean

import com.yy.core.discover.bean.PostsItem

data class PostItemWithPos(val item: PostsItem, val pos: Int)

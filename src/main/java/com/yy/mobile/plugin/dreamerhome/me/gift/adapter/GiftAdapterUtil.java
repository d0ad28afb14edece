/*
 * Empty final class declaring no members.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter;

public final class GiftAdapterUtil {
}

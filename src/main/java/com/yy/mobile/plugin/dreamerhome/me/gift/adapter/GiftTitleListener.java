/*
 * Callback interface reporting a title change by its int position.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.adapter;

public interface GiftTitleListener {

    void onTitleChanged(int position);
}

/*
 * Stateless list entry reporting GameCardType.Add's type, so a multi-type adapter can give it its
 * own view type.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class AddGameCardItem implements MultiItemEntity {

    @Override
    public int getItemType() {
        LogInjectManager.info("Inject_AddGameCardItem", "getItemType");

        return GameCardType.Add.INSTANCE.getType();
    }

}

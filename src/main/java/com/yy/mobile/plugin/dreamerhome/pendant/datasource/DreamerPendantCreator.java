package com.yy.mobile.plugin.dreamerhome.pendant.datasource;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.util.LinkedHashMap;
import java.util.Map;

import test.dreamer.mobile.pendantview.PendantCreator;
import test.dreamer.mobile.pendantview.PendantLoader;

public final class DreamerPendantCreator implements PendantCreator {
    private final Map loaders;

    // Picks the data loader for a pendant type; unknown types get the default loader.
    public PendantLoader createLoader(int type) {
        LogInjectManager.info("Inject_DreamerPendantCreator",new Object[]{"createLoader",new Integer(type)});
        PendantLoader loader;
        // Types 0, 3, 4, 5, 7, 8, 9 and any unlisted value all get DefaultPendantLoader. Only 1,
        // 2, 6, 10 and 11 have their own loaders. A new loader is built on every call.
        switch(type) {
            case 0:
                loader = new DefaultPendantLoader();
                break;
            case 1:
                loader = new ActivePendantLoader();
                break;
            case 2:
                loader = new ActivityPendantLoader();
                break;
            case 3:
            case 4:
            case 5:
            case 9:
            default:
                loader = new DefaultPendantLoader();
                break;
            case 6:
                loader = new SideCarouselAppDataLoader();
                break;
            case 7:
                loader = new DefaultPendantLoader();
                break;
            case 8:
                loader = new DefaultPendantLoader();
                break;
            case 10:
                loader = new RoomPendantLoader();
                break;
            case 11:
                // This is the last case, so it needs no break.
                loader = new ChannelPendantLoader();
        }

        return loader;
    }

    public DreamerPendantCreator() {
        this.loaders = new LinkedHashMap();
    }
}

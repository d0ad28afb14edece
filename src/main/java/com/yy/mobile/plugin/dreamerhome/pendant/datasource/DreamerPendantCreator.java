package com.yy.mobile.plugin.dreamerhome.pendant.datasource;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.util.LinkedHashMap;
import java.util.Map;

import test.dreamer.mobile.pendantview.PendantCreator;
import test.dreamer.mobile.pendantview.BaseDataLoader;

public final class DreamerPendantCreator implements PendantCreator {
    private final Map loaders;

    // Picks the data loader for a pendant type; unknown types get the default loader.
    public BaseDataLoader createLoader(int type) {
        LogInjectManager.info("Inject_DreamerPendantCreator",new Object[]{"createLoader",new Integer(type)});
        BaseDataLoader loader;
        // Types 0, 3, 4, 5, 7, 8, 9 and any unlisted value all get HomeActiveDataLoader (the home pendants). Only 1,
        // 2, 6, 10 and 11 have their own loaders. A new loader is built on every call.
        switch(type) {
            case 0:
                loader = new HomeActiveDataLoader();
                break;
            case 1:
                loader = new ChannelPlayDataLoader();
                break;
            case 2:
                loader = new ChannelTopRightDataLoader();
                break;
            case 3:
            case 4:
            case 5:
            case 9:
            default:
                loader = new HomeActiveDataLoader();
                break;
            case 6:
                loader = new SideCarouselAppDataLoader();
                break;
            case 7:
                loader = new HomeActiveDataLoader();
                break;
            case 8:
                loader = new HomeActiveDataLoader();
                break;
            case 10:
                loader = new BrowseTaskDataLoader();
                break;
            case 11:
                // This is the last case, so it needs no break.
                loader = new ChannelActiveDataLoader();
        }

        return loader;
    }

    public DreamerPendantCreator() {
        this.loaders = new LinkedHashMap();
    }
}

/*
 * Maps an integer loader type to a freshly created data loader for the pendant view.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.util.LinkedHashMap;
import java.util.Map;

import test.dreamer.mobile.pendantview.BaseDataLoader;
import test.dreamer.mobile.pendantview.ZennoRioQueueWraKey;

public final class PendantLoaderCreator implements ZennoRioQueueWraKey {

    private final Map lodersMap = new LinkedHashMap<>();

    @Override
    public BaseDataLoader createLoader(int loaderType) {
        LogInjectManager.info("Inject_DreamerPendantCreator", new Object[]{"createLoader", new Integer(loaderType)});
        // Each call builds a new instance; types 0, 7, 8 and any unlisted value all yield
        // HomeActiveDataLoader, so callers never receive null.
        switch (loaderType) {
            case 10:
                return new BrowseTaskDataLoader();
            case 6:
                return new SideCarouselAppDataLoader();
            case 7:
                return new HomeActiveDataLoader();
            case 1:
                return new ChannelPlayDataLoader();
            case 8:
                return new HomeActiveDataLoader();
            case 0:
                return new HomeActiveDataLoader();
            case 2:
                return new ChannelTopRightDataLoader();
            case 11:
                return new ChannelActiveDataLoader();
            // Unknown codes fall back to the same loader as 0, 7 and 8 rather than failing.
            default:
                return new HomeActiveDataLoader();
        }
    }

}

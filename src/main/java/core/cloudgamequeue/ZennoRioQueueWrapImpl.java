/*
 * Each queryQueueStatus call logs itself, then looks up the core service again from ServiceLocator
 * and calls its queryQueueStatus.
 */
package core.cloudgamequeue;

import zennorio.ZennoRioQueueCoreKey;

import common.ZennoRioQueueWraKey;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

/**
 * Adapter that forwards queryQueueStatus to the ZennoRioQueueCoreKey service from ServiceLocator.
 */
public class ZennoRioQueueWrapImpl implements ZennoRioQueueWraKey {

    @Override
    public void queryQueueStatus() {
        LogInjectManager.info("Inject_ZennoRioQueueWraImpl", new Object[]{"queryQueueStatus"});
        ServiceLocator.getService(ZennoRioQueueCoreKey.class).queryQueueStatus();
    }
}

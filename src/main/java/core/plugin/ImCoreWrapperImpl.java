/*
 * Routes IM calls to two services from ServiceLocator. Activation and system state go to
 * ImDialogService, and the stranger-message switch goes to BlockService. Each call is skipped when
 * its service is missing.
 */
package core.plugin;

import navigation.ImDialogService;

import block.BlockService;

import wrapper.ImCoreWrapper;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class ImCoreWrapperImpl implements ImCoreWrapper{
    

    @Override 
    public void notifyActive() {
        LogInjectManager.info("Inject_PluginImCoreDWraImp", "notifyActive");
        ImDialogService service = ServiceLocator.getService(ImDialogService.class);
        if (service != null) {
            service.notifyActive();
        }
    }

    
    @Override 
    public void setStrangeMsgSwitchState(boolean z10) {
        LogInjectManager.info("Inject_PluginImCoreDWraImp", "setStrangeMsgSwitchState", z10);
        // Uses a different service from the other two methods, so it can still work while
        // ImDialogService is absent.
        BlockService service = ServiceLocator.getService(BlockService.class);
        if (service != null) {
            service.setStrangeMsgSwitchState(z10);
        }
    }


    @Override
    public void updateSysState(long j10) {
        LogInjectManager.info("Inject_PluginImCoreDWraImp", "updateSysState", j10);
        ImDialogService service = ServiceLocator.getService(ImDialogService.class);
        if (service != null) {
            // The long value is forwarded unchanged.
            service.updateSysState(j10);
        }
    }

}

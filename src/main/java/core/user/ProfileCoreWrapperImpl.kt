/*
 * Answers ProfileCoreWrapper's new-PC-user query by delegating to the DecorationService looked up
 * from ServiceLocator.
 */
package core.user

import profile.DecorationService
import profilecore.ProfileCoreWrapper
import service.ServiceLocator

import com.baidu.yy.mobile.pandora.base.LogInjectManager

class ProfileCoreWraApiImpl : ProfileCoreWrapper {
    override fun isNewPcUser(): Boolean {
        LogInjectManager.info("Inject_ProfileCoreWraApiImpl", "isNewPcUser")
        // A missing service, or a null answer, gives false.
        return ServiceLocator.get(DecorationService::class.java)?.isNewPcUser() == true
    }
}

/*
 * Asks the service registered under ProfileCoreKey whether this is a new PC user, giving false
 * when either is missing.
 */
package core.user

import profile.ProfileCoreKey

import profilewrap.ProfileCoreWrapApi

import service.ServiceLocator

/**
 * 用户管理
 */
class ProfileCoreWrapApiImpl :
    ProfileCoreWrapApi {
    /**
     * 是否是新的pc用户
     */
    override fun isNewPcUser() : Boolean{
        return ServiceLocator.getService(ProfileCoreKey::class.java)?.isNewPcUser()?:false
    }
}

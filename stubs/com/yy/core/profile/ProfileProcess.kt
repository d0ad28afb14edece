// Stands in for the base SDK's profile-completion bean (com.yy.core.profile.ProfileProcess):
// finishDegree is the completion in percent.
package com.yy.core.profile

data class ProfileProcess(var finishDegree: Int = 0)

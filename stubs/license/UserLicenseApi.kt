// Stand-in for the app's user-agreement API key (Darts): the agreement status (-1 when unknown), the
// consent, and the policy items of the last status reply. The plug-in's
// com.yy.mobile.plugin.dreamerhome.license.repo.UserLicenseApiImpl implements it.
package license

interface UserLicenseApi {
    suspend fun getUserLicenseStatus(): Int

    suspend fun agreeLicense(): Int

    fun getLicenseItems(): List<String>
}

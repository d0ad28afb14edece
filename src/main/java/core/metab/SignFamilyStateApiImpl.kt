package core.metab

/**
 * The instance ApiFactory registers under SignFamilyStateApi.
 */
class SignFamilyStateApiImpl : SignFamilyStateApi

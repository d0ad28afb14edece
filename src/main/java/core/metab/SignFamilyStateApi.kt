package core.metab

/**
 * The sign-family state API key of the plug-in's SmartFlyper map (app.api.ApiFactory). No code in this plug-in
 * calls a member through it; the Me tab queries the state over UserSignHttp directly.
 */
interface SignFamilyStateApi

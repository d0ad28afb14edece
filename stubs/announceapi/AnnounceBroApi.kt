// Stands in for the announce API module's broadcast-subscription key (the plug-in's AnnounceBroCoreImpl serves it).
package announceapi

interface AnnounceBroApi {
    fun subscribeGroupAndAppId()
    fun unSubscribeGroupAndAppId()
}

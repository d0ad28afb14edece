/*
 * Registers the announcement protocol with the announce server's protocol manager and binds this
 * object's event handling as soon as it is constructed. Broadcast messages handed to onReceive are
 * filtered by max and min type, cast to AnnounceBroProto, and their bean is posted as an
 * AnnounceBroEvent on the default EventBus. Subscribing and unsubscribing both pass the same fixed
 * source id, a one-element group list and the announce server app id to ServiceSpi, and
 * onEventUnBind releases the binding made at construction.
 */
package app.announce.core

import announceapi.AnnounceBroApi
import protocol.ProtocolManager
import broadcast.BroadcastArgs
import announce.AnnounceBroProto
import app.announce.event.AnnounceBroEvent
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.core.yyp.MobileServers
import com.yy.mobile.EventBus
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi
import com.yy.mobile.util.log.Logger

/**
 * @Description 主要用于处理注册相关的工作
 */
class AnnounceBroCoreImpl : AnnounceBroApi, EventCompat {

    /**
     * Both subscribe and unsubscribe use these same two values, so an unsubscribe targets the
     * exact group and source pair that was subscribed.
     */
    companion object {
        private const val sourceId = 1000L
        private const val groupId = 8806L
    }

    /**
     * Created lazily in onEventBind and kept, so repeated binds reuse one subscriber and
     * onEventUnBind can release it.
     */
    private var eventBinder: EventBinder? = null;

    /**
     * Both steps run at construction, so an instance needs no further setup call; registration
     * comes before binding.
     */
    init {
        registerProtocols()
        onEventBind()
    }

    /**
     * Returns a one-element array, which is why the subscribe log reads only element 0.
     */
    private fun getAppIds(): IntArray {
        LogInjectManager.info("Inject_AnnounceBroCoreImpl", "getAppids")
        return intArrayOf(MobileServers.ANNOUNCE_SERVER.getAppId());
    }

    /**
     * Returns silently on a null message or any max/min type pair other than AnnounceBroProto's,
     * so other protocols arriving here are ignored.
     */
    fun onReceive(args: BroadcastArgs) {
        LogInjectManager.info("Inject_AnnounceBroCoreImpl", "onReceive", args)
        var protocol = args.getMessage() ?: return;

        if (protocol.getMaxType() != AnnounceBroProto.MAX_TYPE || protocol.getMinType() != AnnounceBroProto.MIN_TYPE) {
            return;
        }
        Logger.info("AnnounceBroCoreImpl", "onReceive:$protocol");
        // The cast relies on the max/min type check above.
        val broProto : AnnounceBroProto  = protocol as AnnounceBroProto;

        /*
         * 广播的信息抛出
         */
        val broBean = broProto.mAnnounceBroBean;
        // Posting on the default bus lets subscribers such as AnnounceBroMgr receive the bean
        // without holding a reference to this class.
        EventBus.getDefault().post(AnnounceBroEvent(broBean));
    }

    fun registerProtocols() {
        LogInjectManager.info("Inject_AnnounceBroCoreImpl", "registerProtocols")
        ProtocolManager.forConfig(MobileServers.ANNOUNCE_SERVER).register(AnnounceBroProto::class.java);
    }

    /**
     * A second call reuses the existing binder and binds again; unbinding keeps the binder so a
     * later bind can reuse it.
     */
    override fun onEventBind() {
        LogInjectManager.info("Inject_AnnounceBroCoreImpl", "onEventBind")
        if (eventBinder == null) {
            eventBinder = ProjectEventSubscriber();
        }
        eventBinder?.bindEvent(this);
    }

    override fun onEventUnBind() {
        LogInjectManager.info("Inject_AnnounceBroCoreImpl", "onEventUnBind")
        eventBinder?.unBindEvent()
    }

    /**
     * For example, this subscribes group 8806 under source 1000 with the single announce server
     * app id.
     */
    override fun subscribeGroupAndAppId() {
        LogInjectManager.info("Inject_AnnounceBroCoreImpl", "subscribeGroupAndAppId")
        val groupIds = arrayListOf(groupId);
        val appIds = getAppIds();
        Logger.debugFormat("AnnounceBroCoreImpl", "subscribeGroupAndAppId groupId:%d , appid: %d", groupId, appIds[0])
        ServiceSpi.INSTANCE.subScribeGroupAndAppId(sourceId, groupIds, appIds)
    }

    /**
     * Rebuilds the same group list and app ids as subscribeGroupAndAppId so the unsubscribe
     * mirrors the earlier subscribe.
     */
    override fun unSubscribeGroupAndAppId() {
        LogInjectManager.info("Inject_AnnounceBroCoreImpl", "unSubscribeGroupAndAppId")
        Logger.debugFormat("AnnounceBroCoreImpl", "unSubscribeGroupAndAppId groupId:%d", groupId)
        val groupIds = arrayListOf(groupId);
        ServiceSpi.INSTANCE.unSubScribeGroupAndAppId(sourceId, groupIds, getAppIds())
    }

}

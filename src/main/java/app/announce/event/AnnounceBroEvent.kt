/*
 * Wraps one announcement bean for the event bus; equality and hash code depend only on that bean,
 * so two events carrying equal beans compare equal.
 */
package app.announce.event

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.announcebro.bean.AnnounceBroBean

/**
 * Event carrying a received announcement broadcast.
 */
class AnnounceBroEvent(bro: AnnounceBroBean){

    private var announceBroBean: AnnounceBroBean = bro
    /**
     * Read-only access to the wrapped bean, whose backing field is never reassigned inside this
     * class.
     */
    val bro: AnnounceBroBean
        get(){
            LogInjectManager.info("Inject_AnnounceBroEvent", "getBro");
            return announceBroBean;
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnnounceBroEvent) return false

        if (announceBroBean != other.announceBroBean) return false

        return true
    }

    override fun hashCode(): Int {
        return announceBroBean.hashCode()
    }

    override fun toString(): String {
        return "AnnounceBroEvent(bro=$announceBroBean)"
    }



}

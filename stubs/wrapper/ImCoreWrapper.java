// Stand-in for the app's IM wrapper service key (Darts): IM plug-in activation, the stranger-message
// switch and the system-message state. The plug-in's core.plugin.ImCoreWrapperImpl implements it.
package wrapper;

public interface ImCoreWrapper {
    void notifyActive();

    void setStrangeMsgSwitchState(boolean on);

    void updateSysState(long uid);
}

// Stand-in for the app's tabs wrapper service key (Darts): tells the tabs plug-in it is active.
// The plug-in's core.plugin.TabCoreWrapperImpl implements it.
package wrapper;

public interface TabCoreWrapper {
    void notifyActive();
}

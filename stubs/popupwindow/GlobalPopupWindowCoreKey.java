// Stand-in for the app's global popup service key (Darts): the host asks the service to register
// for the server's global popup and danmaku-toast broadcasts. The plug-in's
// core.popupwindow.GlobalPopupWindowCoreImpl implements it.
package popupwindow;

public interface GlobalPopupWindowCoreKey {
    void registerGlobalUniCast();
}

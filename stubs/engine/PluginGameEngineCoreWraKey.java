// Stand-in for the app's "user decorations updated" event: the profile core posts it on the
// EventBus with each batch of decorations it has cached.
package engine;

import com.yy.core.user.bean.UserDecorationInfo;

public class PluginGameEngineCoreWraKey {
    private final UserDecorationInfo userDecorationInfo;

    public PluginGameEngineCoreWraKey(UserDecorationInfo userDecorationInfo) {
        this.userDecorationInfo = userDecorationInfo;
    }

    public UserDecorationInfo getUserDecorationInfo() {
        return userDecorationInfo;
    }

    @Override
    public String toString() {
        return "PluginGameEngineCoreWraKey(" + userDecorationInfo + ")";
    }
}

// Stand-in for the follow (focus) API key this plug-in registers through Darts: the plug-in's
// inject.delegate.FocusCoreDelegateImpl implements it and forwards to the Tabs plug-in's follow
// service (focuscore.ToastUtil); FocusRepo looks it up in ServiceLocator.
package focuscore;

import com.yy.core.focus.bean.FocusStatusEntity;

import io.reactivex.Observable;

public interface FocusCoreDelegateKey {
    Observable<?> focusUser(long objectId);

    Observable<?> getFocusStatus(long objectId);

    void saveFocusStatusToCache(long objectId, FocusStatusEntity.Entity entity);
}

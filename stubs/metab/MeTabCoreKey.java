// Stand-in for the app's Me-tab service key (Darts): today's sign state and whether the moment
// publish entry is shown. The plug-in's core.metab.MeTabCoreImpl implements it.
package metab;

import core.metab.SignTaskStateRsp;

import io.reactivex.Observable;

public interface MeTabCoreKey {
    Observable<SignTaskStateRsp> reqSignInfo();

    boolean showPublishEntry();
}

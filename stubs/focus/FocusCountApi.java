// Stands in for the follow service's smart API (served by the host, HostSmartApis): a user's follow
// counts (smart 6188 2560 -> 2561) and the server's fans-count / risk-alert notices pushed to the
// signed-in user (6188 2562; the raw JSON {uri, data}). The registration returns its tag.
// The follow writes and the follow state the tabs plug-in's follow service sends (focuscore.FocusServiceStandIn):
// follow 2563 -> 2564, unfollow 2565 -> 2566, state 2567 -> 2568 (numbers ours: the first commit names none).
package focus;

import com.yy.core.focus.bean.FocusCountEntity;
import com.yy.core.focus.bean.FocusStatusEntity;
import com.yy.core.yyp.smart.ChangeNotice;
import com.yy.core.yyp.smart.anotation.AlleLia;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri;

import io.reactivex.Observable;

public interface FocusCountApi {
    @SmartUri(appId = 1, max = 6188, req = 2560, rsp = 2561)
    Observable<FocusCountEntity> getFocusCount(@SmartParam("uid") long uid);

    @AlleLia(appId = 1, max = 6188, min = 2562)
    String updateFansCountBroadCast(ChangeNotice<String> notice);

    @SmartUri(appId = 1, max = 6188, req = 2563, rsp = 2564)
    Observable<FocusStatusEntity> focusUser(@SmartParam("uid") long uid);

    @SmartUri(appId = 1, max = 6188, req = 2565, rsp = 2566)
    Observable<FocusStatusEntity> unFocusUser(@SmartParam("uid") long uid);

    @SmartUri(appId = 1, max = 6188, req = 2567, rsp = 2568)
    Observable<FocusStatusEntity> getFocusStatus(@SmartParam("uid") long uid);
}

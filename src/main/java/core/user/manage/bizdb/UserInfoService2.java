/*
 * Declares user-info lookups whose annotations give each one an app id and consecutive request and
 * response numbers; the lookups return RxJava Observables, while the change-notice handler returns
 * a String directly.
 */
package core.user.manage.bizdb;

import com.yy.core.yyp.smart.anotation.AlleLia;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri;

import org.jetbrains.annotations.NotNull;

public interface UserInfoService2 {

    @SmartUri(appId = 1, req = 162, rsp = 163, max = 6188)
    @NotNull
    io.reactivex.Observable<java.lang.String> queryUserInfo(@SmartParam("uid") long uid);

    /**
     * Batch lookup by a list of uids, decoded into a typed BatchQueryZyUserInfo rather than a raw
     * String.
     */
    @SmartUri(appId = 1, req = 188, rsp = 189, max = 6188)
    @NotNull
    io.reactivex.Observable<com.yy.core.user.bean.BatchQueryZyUserInfo> batchQueryUserInfo(@SmartParam("uids") @NotNull java.util.List<java.lang.Long> uids);

    @SmartUri(appId = 1, req = 424, rsp = 425, max = 6188)
    @NotNull
    io.reactivex.Observable<java.lang.String> batchQueryBasicUserInfo(@SmartParam("uids") @NotNull java.util.List<java.lang.Long> uids);

    @AlleLia(appId = 1, min = 431, max = 301)
    @NotNull
    java.lang.String myInfoChangeUnicast(@NotNull com.yy.core.yyp.smart.ChangeNotice<com.yy.core.room.protocol.BaseEntity> notice);
}

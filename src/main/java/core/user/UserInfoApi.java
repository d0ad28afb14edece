/*
 * Declares the user-profile requests made through the smart protocol layer. These include queries
 * for edit info, phone binding, real-name state, interests and decorations, plus updates and login
 * reporting. Most methods return an RxJava Observable of a response entity; fetchUserIpArea
 * instead uses the SmartUri2 annotation with a Kotlin continuation.
 */
package core.user;

import com.yy.core.profile.bean.ReportLoginEntity;
import com.yy.core.profile.bean.YesterdayYYJifenResult;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.core.user.CommunityFocusUpdateEntity;
import com.yy.core.user.bean.UserDecorationInfo;
import com.yy.core.yyp.smart.anotation.SmartMap;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri;
import com.yy.core.yyp.smart.anotation.SmartUri2;
import com.yy.mobile.repository.entity.StringEntity;

import core.user.bean.InterestData;
import core.user.bean.IsNewPcUserEntity;
import core.user.bean.PhoneBindStateEntity;
import core.user.bean.RealNameStateEntity;
import core.user.bean.ThridBindEntity;
import core.user.bean.UserAreaInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserInfoApi {


    /**
     * Returns the response as a raw String, leaving parsing to the caller.
     */
    @SmartUri(appId = 1, max = 6188, req = 1351, rsp = 1352)
    @NotNull
    Observable<String> queryMyEditInfo();


    @SmartUri(appId = 1, max = 6188, req = 758, rsp = 759)
    @NotNull
    Observable<CommunityFocusUpdateEntity> queryUserCommunityFocusIsUpdate();

    @SmartUri(appId = 1, max = 6188, req = 192, rsp = 193)
    @NotNull
    Observable<IsNewPcUserEntity> queryIsNewPcUser();

    @SmartUri(appId = 1, max = 6188, req = 2507, rsp = 2508)
    @NotNull
    Observable<PhoneBindStateEntity> queryPhoneBindState();

    @SmartUri(appId = 1, max = 6188, req = 2515, rsp = 2516)
    @NotNull
    Observable<RealNameStateEntity> queryRealNameState();

    /**
     * Has the Java form of a Kotlin suspend function. Callers pass a Continuation that receives
     * the UserAreaInfo, and the Object return is either the result or the coroutine suspension
     * marker. The uid is sent as reqUid.
     */
    @SmartUri2(appId = 1, max = 6188, req = 2032, rsp = 2033)
    @Nullable
    Object fetchUserIpArea(@SmartParam("reqUid") long uid, @NotNull Continuation<? super UserAreaInfo> continuation);

    @SmartUri(appId = 1, max = 6188, req = 584, rsp = 585)
    @NotNull
    Observable<InterestData> queryInterests();

    @SmartUri(appId = 1, max = 6188, req = 426, rsp = 427)
    @NotNull
    Observable<String> requestEditUser(@SmartMap @NotNull Map<String, String> params);

    /**
     * Sends the full list of interest ids as interestIds.
     */
    @SmartUri(appId = 1, max = 6188, req = 586, rsp = 587)
    @NotNull
    Observable<StringEntity> updateUserInterests(@SmartParam("interestIds") @NotNull List<Long> interestIds);

    @SmartUri(appId = 1, max = 6188, req = 350, rsp = 351)
    @NotNull
    Observable<YesterdayYYJifenResult> queryUserYesterdayYYJifen();

    @SmartUri(appId = 1, max = 6188, req = 201, rsp = 202)
    @NotNull
    Observable<ReportLoginEntity> reportLogin(@SmartParam("market") @NotNull String market, @SmartParam("deviceId") @NotNull String deviceId);

    @SmartUri(appId = 1, max = 6188, req = 668, rsp = 669)
    @NotNull
    Observable<BaseEntity> reportUserUpdateInfo(@SmartParam("editType") int editType);

    /**
     * This method and batchQueryUserDecorationListV2 share the same request and response ids; the
     * V2 form adds a types list sent as types alongside uids.
     */
    @SmartUri(appId = 1, max = 6188, req = 658, rsp = 659)
    @NotNull
    Observable<UserDecorationInfo> batchQueryUserDecorationList(@SmartParam("uids") @NotNull List<Long> uids);

    @SmartUri(appId = 1, max = 6188, req = 658, rsp = 659)
    @NotNull
    Observable<UserDecorationInfo> batchQueryUserDecorationListV2(@SmartParam("uids") @NotNull List<Long> uids,@SmartParam("types") @NotNull List<Integer> types);
    @SmartUri(appId = 1, max = 6188, req = 2517, rsp = 2518)
    @NotNull
    Observable<ThridBindEntity> queryThridEntity();

}

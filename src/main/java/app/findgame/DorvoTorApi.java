/*
 * Declares two coroutine-style protocol calls. Each takes a Continuation and returns Object. Its
 * SmartUri2 annotation sets appId 1, max 6188 and the request and response ids.
 */
package app.findgame;

import com.yy.core.yyp.smart.anotation.SmartJson;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri2;
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameEntity;
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindUserChannelEntity;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DorvoTorApi {

    @SmartUri2(appId = 1, max = 6188, req = 836, rsp = 837)
    @Nullable
    Object getFindGameList(@SmartJson @NotNull String params, @NotNull Continuation<? super FindGameEntity> continuation);

    /**
     * Sends the uid as the parameter named "uid" with request id 838, and the response id is 839.
     */
    @SmartUri2(appId = 1, max = 6188, req = 838, rsp = 839)
    @Nullable
    Object goUserChannel(@SmartParam("uid") long uid, @NotNull Continuation<? super FindUserChannelEntity> continuation);
}

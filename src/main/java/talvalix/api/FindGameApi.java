/*
 * Declares two requests routed by SmartUri2 protocol numbers under appId 1 and max 6188: a game
 * list fetched with a JSON request string (req 836, rsp 837), and a user channel lookup by uid
 * (req 838, rsp 839). Each takes a Kotlin Continuation and returns Object, the shape of a Kotlin
 * suspend function as seen from Java.
 */
package talvalix.api;

import com.yy.core.yyp.smart.anotation.SmartJson;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri2;
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameEntity;
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindUserChannelEntity;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FindGameApi {

    @Nullable
    @SmartUri2(
            appId = 1,
            max = 6188,
            req = 836,
            rsp = 837
    )
    Object getFindGameList(@NotNull @SmartJson String reqData, @NotNull Continuation<? super FindGameEntity> continuation);

    @Nullable
    @SmartUri2(
            appId = 1,
            max = 6188,
            req = 838,
            rsp = 839
    )
    Object goUserChannel(@SmartParam("uid") long uid, @NotNull Continuation<? super FindUserChannelEntity> continuation);

}

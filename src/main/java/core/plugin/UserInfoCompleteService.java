/*
 * Declares an annotated request that sends loginFrom, nick and avatar and yields a
 * UserInfoCompleteDetailInfo.
 */
package core.plugin;

import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri2;
import com.yy.dreamer.wra.bean.UserInfoCompleteDetailInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserInfoCompleteService {
    /**
     * Written in Kotlin suspend form: the result arrives through the continuation, so the Object
     * return may be a suspension marker rather than the detail info itself.
     */
    @SmartUri2(appId = 1, max = (int)6188, rsp = (int)1023, req = (int)1022)
    @Nullable
    public abstract Object getUserInfoCompleteDetailInfo(@SmartParam("loginFrom") int loginFrom, @SmartParam("nick") @Nullable String nick, @SmartParam("avatar") @Nullable String avatar, @org.jetbrains.annotations.NotNull Continuation<? super UserInfoCompleteDetailInfo> continuation);
}

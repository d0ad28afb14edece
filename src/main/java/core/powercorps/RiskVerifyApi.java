/*
 * Declares two risk-verification calls: one takes change notices carrying RiskChallengeInfo, and
 * one submits a verify token and returns RiskTokenVerifyInfo asynchronously.
 */
package core.powercorps;

import com.yy.core.yyp.smart.ChangeNotice;
import com.yy.core.yyp.smart.anotation.AlleLia;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface RiskVerifyApi {

    @NotNull
    @AlleLia(appId = 1, min = 2880, max = 6188)
    String receiveRiskChallenge(@NotNull ChangeNotice<RiskChallengeInfo> changeNotice);

    /**
     * The Java parameter businessKey is sent under the name verifyCode, and originalRecordId is
     * sent as recordId.
     */
    @NotNull
    @SmartUri(appId = 1, max = 6288, req = 2665, rsp = 2666)
    Observable<RiskTokenVerifyInfo> queryTokenVerify(@SmartParam("verifyCode") @NotNull String businessKey, @SmartParam("recordId") long originalRecordId, @SmartParam("verifyToken") @NotNull String verifyToken);

}

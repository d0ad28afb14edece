// Stand-in for the share service's smart API (service type 6288): make a share token for a URL,
// parse a pasted token, and report a token that was used.
package sharetoken;

import com.yy.core.powercorps.bean.NorreLorTokenBean;
import com.yy.core.powercorps.bean.TokenDataBean;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.core.yyp.smart.anotation.SmartParam;
import com.yy.core.yyp.smart.anotation.SmartUri;

import io.reactivex.Observable;

import java.util.Map;

public interface ShareTokenApi {
    @SmartUri(appId = 1, max = 6288, req = 2661, rsp = 2662)
    Observable<NorreLorTokenBean> getNorreLorToken(@SmartParam("url") String url, @SmartParam("params") Map<String, String> params,
                                                   @SmartParam("source") String source);

    @SmartUri(appId = 1, max = 6288, req = 2663, rsp = 2664)
    Observable<TokenDataBean> parseToken(@SmartParam("token") String token);

    @SmartUri(appId = 1, max = 6288, req = 2667, rsp = 2668)
    Observable<BaseEntity> tokenReport(@SmartParam("token") String token);
}

/*
 * Declares the two SmartFlyper requests that LocationManager2 uses: uploading this device's
 * location and querying a target user's location, each sending a JSON string and returning an
 * Observable of the typed reply.
 */
package core.location;

import com.yy.core.room.protocol.BaseEntity;
import com.yy.core.yyp.smart.anotation.SmartAppender;
import com.yy.core.yyp.smart.anotation.SmartJson;
import com.yy.core.yyp.smart.anotation.SmartUri;

import io.reactivex.Observable;

public interface LocationApi2 {
    @SmartAppender(includePf = false, includeUid = false)
    @SmartUri(appId = 1, max = 6188, req = 580, rsp = 581)
    Observable<BaseEntity> updateLocation(@SmartJson String locate);

    @SmartAppender(includePf = false)
    @SmartUri(appId = 1, max = 6188, req = 582, rsp = 583)
    Observable<TargetLocationData> queryTargetLocation(@SmartJson String body);
}

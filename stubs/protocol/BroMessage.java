// Stands in for the app's YY-protocol SDK message interface: each message names its max/min type and
// writes itself into / reads itself from a ByteString (bytes made with Pack/Unpack).
package protocol;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public interface BroMessage {
    /** The product max type; in the pre-release setting the ent core sends it as MAX_TYPE_PRE_RELEASE. */
    Uint32 MAX_TYPE_PRODUCT = new Uint32(3100);

    Uint32 MAX_TYPE_PRE_RELEASE = new Uint32(3101);

    Uint32 getMaxType();

    Uint32 getMinType();

    void toString(ByteString sink);

    void unString(ByteString source);
}

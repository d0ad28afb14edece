// Stands in for the announce API module's broadcast message on the announce server: a uint32 type and the
// text (a string), read into mAnnounceBroBean.
package announce;

import com.yy.core.announcebro.bean.AnnounceBroBean;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

import protocol.BroMessage;

public class AnnounceBroProto implements BroMessage {
    public static final Uint32 MAX_TYPE = new Uint32(8806);
    public static final Uint32 MIN_TYPE = new Uint32(1);

    public AnnounceBroBean mAnnounceBroBean = new AnnounceBroBean(0, "");

    @Override
    public Uint32 getMaxType() {
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        return MIN_TYPE;
    }

    @Override
    public void toString(ByteString sink) {
        Pack pack = new Pack();
        pack.pushUint32(new Uint32(mAnnounceBroBean.getType()));
        pack.pushString(mAnnounceBroBean.getContent());
        sink.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString source) {
        Unpack unpack = new Unpack(source.getBytes());
        int type = unpack.popUint32().intValue();
        mAnnounceBroBean = new AnnounceBroBean(type, unpack.popString());
    }

    @Override
    public String toString() {
        return "AnnounceBroProto{" + mAnnounceBroBean + '}';
    }
}

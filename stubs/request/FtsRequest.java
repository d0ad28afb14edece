// Stand-in for the live-room plug-in's play-centre pendant request (side carousel / channel play
// entries): the room, the header and game types sent to the play centre, the reply's app id
// (requestType) and whether this is a reload of the same room.
package request;

import com.yy.mobile.nano.HomeProto;

import test.dreamer.mobile.pendantview.DataRequest;

public class FtsRequest extends DataRequest {
    private final long sid;
    private final int gameType;
    private final int subGameType;
    private final int channelType;
    private final int fromType;
    private final int requestType;
    private final boolean reload;
    private final boolean customSideLength;

    public FtsRequest(long sid, int gameType, int subGameType, int channelType, int fromType, int requestType,
                      boolean reload, boolean customSideLength) {
        this.sid = sid;
        this.gameType = gameType;
        this.subGameType = subGameType;
        this.channelType = channelType;
        this.fromType = fromType;
        this.requestType = requestType;
        this.reload = reload;
        this.customSideLength = customSideLength;
    }

    public long sid() { return sid; }
    public int gameType() { return gameType; }
    public int subGameType() { return subGameType; }
    public int channelType() { return channelType; }
    public int fromType() { return fromType; }
    public int requestType() { return requestType; }
    public boolean isReload() { return reload; }
    public boolean useCustomSideLength() { return customSideLength; }

    /** A fresh header for each request (the loader fills its game types). */
    public HomeProto.Header header() {
        HomeProto.Header header = new HomeProto.Header();
        header.info = new HomeProto.Info();
        return header;
    }

    @Override
    public String toString() {
        return "FtsRequest(sid=" + sid + ", gameType=" + gameType + ", subGameType=" + subGameType + ", reload=" + reload + ")";
    }
}

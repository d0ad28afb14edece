// A message of the server stand-in whose body is one packed string holding JSON (the layout the
// log-collect messages use: Pack.push(String) / Unpack.popString()).
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

import protocol.BroMessage;

public class JsonPackMessage implements BroMessage {
    private final Uint32 max;
    private final Uint32 min;
    public String json;

    public JsonPackMessage(int max, int min, String json) {
        this.max = new Uint32(max);
        this.min = new Uint32(min);
        this.json = json;
    }

    /** Reads the packed JSON string of a request body. */
    public static JsonObject read(byte[] body) {
        String text = new Unpack(body).popString();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    @Override
    public Uint32 getMaxType() {
        return max;
    }

    @Override
    public Uint32 getMinType() {
        return min;
    }

    @Override
    public void toString(ByteString sink) {
        sink.setBytes(new Pack().push(json).toBytes());
    }

    @Override
    public void unString(ByteString source) {
        json = new Unpack(source.getBytes()).popString();
    }
}

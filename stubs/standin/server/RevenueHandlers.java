// Server stand-in of the revenue service: raw packets (RequestPacket layout: marker, command, JSON
// text) on the revenue app ids, answered with marker, reply command, result, content (JSON text).
// 1021 price list of a currency; 1022 charge: places an order for a listed price (result 1), or
// refuses an unknown config / a non-positive amount (result 0); 1061 an order's status (status -1
// for an unknown order); 1071 the first-recharge banners of the asked types.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Unpack;

public final class RevenueHandlers {
    public static final int MARKER = 0xF0D0F163;
    public static final int[] APP_IDS = {60001, 30079};

    private RevenueHandlers() {
    }

    private static byte[] reply(int cmd, int result, String content) {
        return new Pack().pushInt(MARKER).pushInt(cmd).pushInt(result).pushString32(content).toBytes();
    }

    static void install(ServerStandin server) {
        for (int appId : APP_IDS) server.onRaw(appId, request -> handle(server.store(), request.raw));
    }

    static byte[] handle(ServerStore store, byte[] raw) {
        Unpack in = new Unpack(raw);
        if (in.popInt() != MARKER) return null;
        int cmd = in.popInt();
        JsonObject req = JsonParser.parseString(in.popString32()).getAsJsonObject();
        int currencyType = req.has("currencyType") ? req.get("currencyType").getAsInt() : 0;
        synchronized (store) {
            switch (cmd) {
                case 1021: {
                    JsonArray list = new JsonArray();
                    for (JsonElement e : store.rows("chargeConfigs")) {
                        if (e.getAsJsonObject().get("currencyType").getAsInt() == currencyType) list.add(e.deepCopy());
                    }
                    JsonObject c = new JsonObject();
                    c.addProperty("result", list.size() > 0 ? 1 : 0);
                    c.addProperty("currencyType", currencyType);
                    c.add("confList", list);
                    return reply(2021, 0, c.toString());
                }
                case 1022: {
                    String configId = req.has("chargeCurrencyConfigId") ? req.get("chargeCurrencyConfigId").getAsString() : "";
                    JsonObject config = store.find("chargeConfigs", "id", configId);
                    double amount;
                    try {
                        amount = Double.parseDouble(req.get("amount").getAsString());
                    } catch (Exception e) {
                        amount = 0;
                    }
                    if (config == null || amount <= 0) return reply(2022, 0, "");
                    JsonObject order = new JsonObject();
                    order.addProperty("orderId", "o" + (store.rows("orders").size() + 1));
                    order.addProperty("uid", req.get("uid").getAsLong());
                    order.addProperty("amount", req.get("amount").getAsString());
                    order.addProperty("payUrl", "pay://order/" + order.get("orderId").getAsString());
                    order.addProperty("status", 0);
                    store.insert("orders", order);
                    return reply(2022, 1, order.toString());
                }
                case 1061: {
                    String orderId = req.has("orderId") ? req.get("orderId").getAsString() : "";
                    JsonObject order = store.find("orders", "orderId", orderId);
                    JsonObject c = new JsonObject();
                    c.addProperty("orderId", orderId);
                    c.addProperty("status", order == null ? -1 : order.get("status").getAsInt());
                    if (order != null) c.addProperty("amount", order.get("amount").getAsString());
                    return reply(2061, 0, c.toString());
                }
                case 1071: {
                    JsonArray types = req.getAsJsonArray("types");
                    JsonArray list = new JsonArray();
                    for (JsonElement e : store.rows("rechargeBanners")) {
                        if (types != null && types.contains(e.getAsJsonObject().get("type"))) list.add(e.deepCopy());
                    }
                    JsonObject c = new JsonObject();
                    c.addProperty("result", 0);
                    c.add("list", list);
                    return reply(2071, 0, c.toString());
                }
                default:
                    return null;
            }
        }
    }
}

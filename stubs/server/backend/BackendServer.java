/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on loopback
 * that answers every call of the app's Api from stubs/server/backend.json: products, orders with
 * fresh numbers and QR payloads, order closing, a time card per user, user info per token, login
 * (a sign-in stand-in: any phone gets a token), logout, logOff, redemption codes, messages and usage
 * records. Order queries always answer unpaid: it is a billing stand-in.
 * On its own: mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.classpathScope=test
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendServer {
    public final HttpServer http;
    /** Order number to its trade state. */
    public final Map<String, String> orders = new HashMap<>();
    private final JsonObject data;
    private final Set<String> usedCodes = new HashSet<>();
    /** Login token to the user's phone. */
    private final Map<String, String> tokens = new HashMap<>();

    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    /** Starts on the loopback port given; 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        data = json(new String(Files.readAllBytes(Paths.get("stubs/server/backend.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private static JsonElement json(String text) {
        return new JsonParser().parse(text);
    }

    /** Sends the reply envelope {status, message, data}. */
    public static void send(HttpExchange exchange, int status, String message, JsonElement data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("data", data);
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        String orderNo = query.get("orderNo");
        boolean wx = path.startsWith("/order/wx");
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("token"));
        String phone = tokens.get(token);
        JsonObject users = data.getAsJsonObject("users");
        JsonObject user = phone == null ? null : users.getAsJsonObject(phone);
        JsonObject reply = new JsonObject();
        switch (path) {
            case "/product/list":
                send(exchange, 200, "成功", data.get("products"));
                return;
            case "/login":
                phone = query.getOrDefault("phone", "");
                if (phone.isEmpty()) {
                    send(exchange, 400, "请输入手机号", null);
                    return;
                }
                if (!users.has(phone)) {
                    users.add(phone, json("{nickName:'', avatar:'', nvMember:'0', expireTime:0, minutes:0, messages:[], records:[]}"));
                }
                token = UUID.randomUUID().toString();
                tokens.put(token, phone);
                send(exchange, 200, "登录成功", new JsonPrimitive(token));
                return;
            case "/order/wx":
            case "/order/zfb":
                orderNo = (wx ? "WX" : "ZFB") + System.currentTimeMillis() + orders.size();
                // Orders start in each gateway's unpaid state, NOTPAY for WeChat Pay and
                // WAIT_BUYER_PAY for Alipay, and nothing here ever moves them on to SUCCESS or
                // TRADE_SUCCESS, the states WeChat Pay and Alipay report once the buyer has paid.
                orders.put(orderNo, wx ? "NOTPAY" : "WAIT_BUYER_PAY");
                reply.addProperty("orderNo", orderNo);
                if (wx) {
                    // The pr value here is only this order number, so the payload has the shape of
                    // a WeChat native-pay link without being one. WeChat itself issues that code.
                    reply.addProperty("code_url", "weixin://wxpay/bizpayurl?pr=" + orderNo);
                } else {
                    // The nesting copies Alipay's precreate reply,
                    // alipay_trade_precreate_response.qr_code, but the QR link is built from the
                    // order number rather than issued by Alipay.
                    reply.add("codeUrl", json("{alipay_trade_precreate_response: {qr_code: 'https://qr.alipay.com/" + orderNo + "'}}"));
                }
                send(exchange, 200, "下单成功", reply);
                return;
            case "/order/wx/query":
            case "/order/zfb/query":
                reply.addProperty(wx ? "trade_state" : "tradeStatus", orders.get(orderNo));
                send(exchange, orders.containsKey(orderNo) ? 200 : 404, "查询成功", reply);
                return;
            case "/order/wx/close":
            case "/order/zfb/close":
                orders.replace(orderNo, wx ? "CLOSED" : "TRADE_CLOSED");
                send(exchange, orders.containsKey(orderNo) ? 200 : 404, "订单已关闭", null);
                return;
        }
        if (user == null) {
            send(exchange, 10009, "登录已失效，请重新登录", null);
            return;
        }
        switch (path) {
            case "/user/info":
                reply = user.deepCopy();
                reply.addProperty("mobile", phone);
                send(exchange, 200, "成功", reply);
                return;
            case "/user/timecard":
                int minutes = user.get("minutes").getAsInt();
                reply.addProperty("remainingDuration", minutes / 1440 + "天" + minutes % 1440 / 60 + "时" + minutes % 60 + "分");
                JsonArray cards = new JsonArray();
                cards.add(reply);
                send(exchange, 200, "成功", cards);
                return;
            case "/user/logout":
                tokens.remove(token);
                send(exchange, 200, "已退出登录", null);
                return;
            case "/user/logoff":
                users.remove(phone);
                tokens.values().removeIf(phone::equals);
                send(exchange, 200, "注销成功", null);
                return;
            case "/user/redeem":
                String code = query.getOrDefault("code", "");
                JsonObject codes = data.getAsJsonObject("codes");
                if (!codes.has(code)) {
                    send(exchange, 4001, "兑换码无效", null);
                } else if (!usedCodes.add(code)) {
                    send(exchange, 4002, "兑换码已使用", null);
                } else {
                    user.addProperty("minutes", user.get("minutes").getAsInt() + codes.get(code).getAsInt());
                    send(exchange, 200, "兑换成功", null);
                }
                return;
            case "/user/records":
            case "/user/messages":
                send(exchange, 200, "成功", user.get(path.substring("/user/".length())));
                return;
            default:
                send(exchange, 404, "没有这个接口", null);
        }
    }
}

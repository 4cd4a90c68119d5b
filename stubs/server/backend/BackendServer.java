/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on loopback
 * that answers every call of the app's Api (app.base.Api) from stubs/server/backend.json. Products,
 * orders with fresh numbers and QR payloads, order closing, a time card per user, user info per
 * token, login (a sign-in stand-in: any phone gets a token), logout, logOff, redemption codes,
 * messages and usage records. Order queries always answer unpaid: it is a billing stand-in.
 * Start it on its own with: mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.classpathScope=test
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
    private final JsonObject users;
    private final JsonElement products;
    private final JsonObject codes;
    private final Set<String> usedCodes = new HashSet<>();
    /** Login token to the user's phone. */
    private final Map<String, String> tokens = new HashMap<>();

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in on " + server.url());
    }

    /** Starts on the loopback port given; 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/backend.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        users = data.getAsJsonObject("users");
        products = data.get("products");
        codes = data.getAsJsonObject("codes");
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

    /** Sends an envelope {status, message, data} as JSON. */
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
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("token"));
        String phone = tokens.get(token);
        JsonObject user = phone == null ? null : users.getAsJsonObject(phone);
        String path = exchange.getRequestURI().getPath();
        String orderNo = query.get("orderNo");
        switch (path) {
            case "/product/list":
                send(exchange, 200, "成功", products);
                return;
            case "/login":
                String number = query.getOrDefault("phone", "");
                if (number.isEmpty()) {
                    send(exchange, 400, "请输入手机号", null);
                    return;
                }
                if (!users.has(number)) {
                    users.add(number, new JsonParser().parse(
                            "{nickName:'', avatar:'', nvMember:'0', expireTime:0, minutes:0, messages:[], records:[]}"));
                }
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, number);
                send(exchange, 200, "登录成功", new JsonPrimitive(newToken));
                return;
            case "/order/wx":
            case "/order/zfb":
                boolean wx = path.equals("/order/wx");
                String number2 = (wx ? "WX" : "ZFB") + System.currentTimeMillis() + orders.size();
                orders.put(number2, wx ? "NOTPAY" : "WAIT_BUYER_PAY");
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", number2);
                String payload = (wx ? "weixin://wxpay/bizpayurl?pr=" : "https://qr.alipay.com/") + number2;
                if (wx) {
                    order.addProperty("code_url", payload);
                } else {
                    order.add("codeUrl", new JsonParser().parse(
                            "{alipay_trade_precreate_response: {qr_code: '" + payload + "'}}"));
                }
                send(exchange, 200, "下单成功", order);
                return;
            case "/order/wx/query":
            case "/order/zfb/query":
                JsonObject state = new JsonObject();
                state.addProperty(path.startsWith("/order/wx") ? "trade_state" : "tradeStatus", orders.get(orderNo));
                send(exchange, orders.containsKey(orderNo) ? 200 : 404, "查询成功", state);
                return;
            case "/order/wx/close":
            case "/order/zfb/close":
                if (orders.containsKey(orderNo)) {
                    orders.put(orderNo, path.startsWith("/order/wx") ? "CLOSED" : "TRADE_CLOSED");
                }
                send(exchange, orders.containsKey(orderNo) ? 200 : 404, "订单已关闭", null);
                return;
            default:
                if (user == null) {
                    send(exchange, 10009, "登录已失效，请重新登录", null);
                } else {
                    userCall(exchange, path, query, token, phone, user);
                }
        }
    }

    private void userCall(HttpExchange exchange, String path, Map<String, String> query, String token, String phone,
                          JsonObject user) throws IOException {
        switch (path) {
            case "/user/info":
                JsonObject profile = user.deepCopy();
                profile.addProperty("mobile", phone);
                send(exchange, 200, "成功", profile);
                return;
            case "/user/timecard":
                int minutes = user.get("minutes").getAsInt();
                JsonObject card = new JsonObject();
                card.addProperty("remainingDuration", minutes / 1440 + "天" + minutes % 1440 / 60 + "时" + minutes % 60 + "分");
                JsonArray cards = new JsonArray();
                cards.add(card);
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
                send(exchange, 200, "成功", user.get("records"));
                return;
            case "/user/messages":
                send(exchange, 200, "成功", user.get("messages"));
                return;
            default:
                send(exchange, 404, "没有这个接口", null);
        }
    }
}

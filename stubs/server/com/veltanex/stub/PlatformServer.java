package com.veltanex.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Stand-in for the platform's server (accounts, sign-in, orders, pay parameters, records), which
 * can't be had here. A small HTTP server on 127.0.0.1 that keeps its data in memory and computes
 * every answer from the request, in the JSON of the SDK's response beans: "state" ("1" = ok)
 * and "errMsg". A request lacking a field its handler needs answers state 0. Tests and the example
 * start it and point the system property "veltanex.server.url" at getBaseUrl().
 */
public class PlatformServer {
    /** an account: its password, the token of its last sign-in and its phone */
    public static class Account {
        public String password;
        public String token;
        public String phone;
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    /** channel user name -> the account its deep login was for */
    private final Map<String, String> channelUsers = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> adverts = new HashMap<>();
    /** orders by id, in the order they were made */
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> gameData = new ArrayList<>();
    private final List<Map<String, String>> deepRoles = new ArrayList<>();
    private int orderCount;
    private volatile boolean offline;

    public PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        route("/user/register", this::register);
        route("/user/login", this::login);
        route("/deep/login", this::deepLogin);
        route("/user/getcode", this::getCode);
        route("/user/checkcode", this::checkCode);
        route("/user/info", this::userInfo);
        route("/exit/info", this::exitInfo);
        route("/pay/list", this::payList);
        route("/deep/createorder", this::createOrder);
        route("/pay/payment", this::payment);
        route("/pay/notify", this::payNotify);
        route("/pay/record", this::payRecord);
        route("/game/submitdata", p -> store(gameData, p, "username"));
        route("/deep/submitrole", p -> store(deepRoles, p, "username", "role", "level"));
    }

    public PlatformServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- what tests may read back or add ----

    public synchronized void addAccount(String username, String password) {
        Account account = new Account();
        account.password = password;
        accounts.put(username, account);
    }

    /** while set, each request is dropped unanswered, as when the network is down */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public synchronized Account getAccount(String username) {
        return accounts.get(username);
    }

    public synchronized String getIssuedCode(String phone) {
        return codes.get(phone);
    }

    public synchronized List<Map<String, String>> getOrders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized List<Map<String, String>> getGameData() {
        return new ArrayList<>(gameData);
    }

    public synchronized List<Map<String, String>> getDeepRoles() {
        return new ArrayList<>(deepRoles);
    }

    public synchronized void addAdvert(String carouselClass, String name, String image, String link) {
        Map<String, String> advert = new LinkedHashMap<>();
        List<Map<String, String>> list = adverts.computeIfAbsent(carouselClass, k -> new ArrayList<>());
        advert.put("carousel_id", String.valueOf(list.size() + 1));
        advert.put("carousel_name", name);
        advert.put("carousel_image", image);
        advert.put("carousel_link", link);
        list.add(advert);
    }

    /** makes an order as the create-order request does (username: an account or its channel user) */
    public synchronized Map<String, Object> createOrder(Map<String, String> p) {
        String missing = missing(p, "order", "username", "amount");
        if (missing != null) {
            return fail(missing);
        }
        Map<String, String> order = new LinkedHashMap<>(p);
        order.put("orderid", "VX" + (++orderCount));
        order.put("account", channelUsers.getOrDefault(p.get("username"), p.get("username")));
        order.put("role", decode(p.get("role")));
        orders.put(order.get("orderid"), order);
        Map<String, Object> answer = ok();
        answer.put("orderid", order.get("orderid"));
        return answer;
    }

    /** the pay plugin's notice to the notify URL that /pay/payment hands out: SUCCESS marks the order paid, now */
    public synchronized Map<String, Object> payNotify(Map<String, String> p) {
        String missing = missing(p, "out_trade_no", "return_code");
        if (missing != null) {
            return fail(missing);
        }
        Map<String, String> order = orders.get(p.get("out_trade_no"));
        if (order == null) {
            return fail("订单不存在");
        }
        if ("SUCCESS".equals(p.get("return_code"))) {
            order.put("paid", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        return ok();
    }

    // ---- handlers ----

    private synchronized Map<String, Object> register(Map<String, String> p) {
        String missing = missing(p, "username", "password", "type");
        if (missing == null && "3".equals(p.get("type"))) {
            missing = missing(p, "code");
        }
        if (missing != null) {
            return fail(missing);
        }
        String username = p.get("username");
        if (accounts.containsKey(username)) {
            return fail("账号已存在");
        }
        if ("3".equals(p.get("type")) && !p.get("code").equals(codes.get(username))) {
            return fail("验证码错误");
        }
        Account account = new Account();
        account.password = p.get("password");
        account.phone = "3".equals(p.get("type")) ? username : p.get("phone");
        accounts.put(username, account);
        return signIn(username, account, p.get("pid"));
    }

    private synchronized Map<String, Object> login(Map<String, String> p) {
        String missing = missing(p, "username", "password");
        if (missing != null) {
            return fail(missing);
        }
        Account account = accounts.get(p.get("username"));
        if (account == null) {
            return fail("账号不存在");
        }
        if (!account.password.equals(p.get("password"))) {
            return fail("密码错误");
        }
        return signIn(p.get("username"), account, p.get("pid"));
    }

    private Map<String, Object> signIn(String username, Account account, String pid) {
        account.token = newToken();
        Map<String, Object> answer = ok();
        answer.put("username", username);
        answer.put("token", account.token);
        answer.put("gamename", "Game " + pid);
        answer.put("gameId19196", pid);
        answer.put("gameToken", newToken());
        return answer;
    }

    private synchronized Map<String, Object> deepLogin(Map<String, String> p) {
        String missing = missing(p, "openid", "token");
        if (missing != null) {
            return fail(missing);
        }
        Account account = accounts.get(p.get("openid"));
        if (account == null || !p.get("token").equals(account.token)) {
            return fail("登录已失效");
        }
        String channelUser = p.get("channel") + "_" + p.get("openid");
        channelUsers.put(channelUser, p.get("openid"));
        Map<String, Object> answer = ok();
        answer.put("username", channelUser);
        answer.put("token", newToken());
        return answer;
    }

    private synchronized Map<String, Object> getCode(Map<String, String> p) {
        String missing = missing(p, "phone");
        if (missing != null) {
            return fail(missing);
        }
        codes.put(p.get("phone"), String.format("%06d", random.nextInt(1000000)));
        return ok();
    }

    private synchronized Map<String, Object> checkCode(Map<String, String> p) {
        String missing = missing(p, "phone", "code");
        if (missing != null) {
            return fail(missing);
        }
        return p.get("code").equals(codes.get(p.get("phone"))) ? ok() : fail("验证码错误");
    }

    /** the account's record; "password" carries its password or its current token */
    private synchronized Map<String, Object> userInfo(Map<String, String> p) {
        String missing = missing(p, "username", "password");
        if (missing != null) {
            return fail(missing);
        }
        Account account = accounts.get(p.get("username"));
        if (account == null || !(p.get("password").equals(account.password) || p.get("password").equals(account.token))) {
            return fail("用户验证失败");
        }
        int paid = 0;
        for (Map<String, String> order : orders.values()) {
            if (p.get("username").equals(order.get("account")) && order.containsKey("paid")) {
                paid += Integer.parseInt(order.get("amount"));
            }
        }
        Map<String, Object> answer = ok();
        answer.put("user_name", p.get("username"));
        answer.put("user_phone", account.phone);
        answer.put("integral", String.valueOf(paid * 10));
        answer.put("experience", String.valueOf(paid));
        answer.put("user_rank", String.valueOf(paid / 100));
        answer.put("max_points", String.valueOf((paid / 100 + 1) * 100));
        answer.put("rank_image", "");
        return answer;
    }

    private synchronized Map<String, Object> exitInfo(Map<String, String> p) {
        Map<String, Object> answer = ok();
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> advert : adverts.getOrDefault(p.get("carousel_class"), Collections.emptyList())) {
            Map<String, String> copy = new LinkedHashMap<>(advert);
            copy.put("carousel_pid", p.get("pid"));
            list.add(copy);
        }
        answer.put("data", list);
        return answer;
    }

    private Map<String, Object> payList(Map<String, String> p) {
        String missing = missing(p, "payname");
        if (missing != null) {
            return fail(missing);
        }
        List<Map<String, Object>> methods = new ArrayList<>();
        methods.add(payMethod(6, "微信支付", "WXSDK", "WX"));
        methods.add(payMethod(1, "支付宝", "ALISDK", "ALI"));
        methods.add(payMethod(2, "盛付通", "SFTSDK", "SFT"));
        Map<String, Object> answer = ok();
        answer.put("data", methods);
        return answer;
    }

    private Map<String, Object> payMethod(int id, String name, String bank, String prefix) {
        Map<String, Object> method = new LinkedHashMap<>();
        method.put("id", id);
        method.put("payname", name);
        method.put("payimg", "");
        method.put("paybank", bank);
        method.put("payorder", prefix);
        return method;
    }

    private synchronized Map<String, Object> payment(Map<String, String> p) {
        String missing = missing(p, "username", "order", "bank", "amount");
        if (missing != null) {
            return fail(missing);
        }
        Map<String, String> order = orders.get(p.get("order"));
        if (order == null || !order.get("account").equals(p.get("username"))) {
            return fail("订单不存在");
        }
        if (!"WXSDK".equals(p.get("bank"))) {
            return fail("暂不支持该支付方式");
        }
        order.put("bank", p.get("bank"));
        Map<String, String> params = new TreeMap<>();
        params.put("out_trade_no", order.get("orderid"));
        params.put("merchantId", "M" + order.get("pid"));
        params.put("total_fee", order.get("amount"));
        params.put("sub_mch_notify_url", getBaseUrl() + "/pay/notify");
        params.put("body", p.get("productName"));
        params.put("nonce_str", newToken().substring(0, 16));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        params.put("sign", md5(signed + "key=" + order.get("pid")).toUpperCase());
        Map<String, Object> answer = ok();
        answer.putAll(params);
        return answer;
    }

    private synchronized Map<String, Object> payRecord(Map<String, String> p) {
        String missing = missing(p, "username", "page", "limit");
        if (missing != null) {
            return fail(missing);
        }
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> order : orders.values()) {
            if (p.get("username").equals(order.get("account")) && order.containsKey("paid")) {
                Map<String, String> record = new LinkedHashMap<>();
                record.put("recharge_username", order.get("account"));
                record.put("recharge_pidOrder", order.get("orderid"));
                record.put("recharge_amount", order.get("amount"));
                record.put("recharge_finishTime", order.get("paid"));
                record.put("recharge_bank", order.get("bank"));
                record.put("recharge_game", order.get("pid"));
                mine.add(record);
            }
        }
        int limit = Integer.parseInt(p.get("limit"));
        int from = Math.min(mine.size(), Integer.parseInt(p.get("page")) * limit);
        Map<String, Object> answer = ok();
        answer.put("total", String.valueOf(mine.size()));
        answer.put("data", mine.subList(from, Math.min(mine.size(), from + limit)));
        return answer;
    }

    private synchronized Map<String, Object> store(List<Map<String, String>> list, Map<String, String> p, String... needed) {
        String missing = missing(p, needed);
        if (missing != null) {
            return fail(missing);
        }
        Map<String, String> record = new LinkedHashMap<>(p);
        if (p.containsKey("role")) {
            record.put("role", decode(p.get("role")));
        }
        list.add(record);
        return ok();
    }

    // ---- plumbing ----

    private void route(String path, Function<Map<String, String>, Map<String, Object>> handler) {
        server.createContext(path, exchange -> {
            if (offline) {
                exchange.close();
                return;
            }
            try {
                byte[] body = gson.toJson(handler.apply(readForm(exchange))).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } catch (RuntimeException e) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            body.write(buffer, 0, count);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return text == null ? null : URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String missing(Map<String, String> p, String... names) {
        for (String name : names) {
            if (p.get(name) == null || p.get(name).isEmpty()) {
                return "缺少参数: " + name;
            }
        }
        return null;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", "1");
        return answer;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", "0");
        answer.put("errMsg", message);
        return answer;
    }

    private String newToken() {
        return new BigInteger(128, random).toString(16);
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

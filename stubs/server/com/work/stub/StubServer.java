/*
 * Stand-in for two servers the app calls:
 *  - the sign-in service (https://api.sample-site.example): POST /userRegister/register and
 *    /userRegister/login keep accounts in memory;
 *  - AMap web service (https://restapi.amap.com): GET /v3/geocode/geo and /v3/weather/weatherInfo,
 *    answered from the table of cities the app's city picker offers.
 * The app reaches it when the system property jdwork.server names it (see OkHttpUtils).
 * Run: java stubs/server/com/work/stub/StubServer.java 8089
 */
package com.work.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** name, province, adcode, weather, temperature */
    static final String[][] CITIES = {
            {"北京", "北京", "110000", "晴", "26"},
            {"上海", "上海", "310000", "多云", "28"},
            {"广州", "广东", "440100", "雷阵雨", "31"},
            {"深圳", "广东", "440300", "阵雨", "30"},
            {"杭州", "浙江", "330100", "阴", "27"},
            {"南京", "江苏", "320100", "多云", "27"},
            {"苏州", "江苏", "320500", "小雨", "25"},
            {"天津", "天津", "120000", "晴", "25"},
            {"重庆", "重庆", "500000", "阴", "29"},
            {"成都", "四川", "510100", "小雨", "24"},
            {"武汉", "湖北", "420100", "晴", "30"},
            {"西安", "陕西", "610100", "晴", "23"},
    };

    static final Map<String, String[]> ACCOUNTS = new HashMap<>(); // phone -> {id, password, name}

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("StubServer on http://127.0.0.1:" + port);
    }

    /**
     * No key parameter is read, and both AMap paths always answer with status "1". AMap's web
     * service rejects a request that lacks a valid key.
     */
    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            p.putAll(parse(read(ex.getRequestBody())));
        }
        String body;
        int status = 200;
        switch (path) {
            case "/userRegister/register":
                body = register(p.get("phone"), p.get("password"));
                break;
            case "/userRegister/login":
                body = login(p.get("phone"), p.get("password"));
                break;
            case "/v3/geocode/geo":
                body = geocode(p.get("address"));
                break;
            case "/v3/weather/weatherInfo":
                body = weather(p.get("city"));
                break;
            default:
                status = 404;
                body = "{\"msg\":\"not found\"}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static synchronized String register(String phone, String password) {
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
            return result(1, "手机号和密码不能为空", null);
        }
        if (ACCOUNTS.containsKey(phone)) {
            return result(1, "该手机号已注册", null);
        }
        String name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        String[] account = {String.valueOf(ACCOUNTS.size() + 1), password, name};
        ACCOUNTS.put(phone, account);
        return result(0, "注册成功", user(phone, account));
    }

    static synchronized String login(String phone, String password) {
        String[] account = phone == null ? null : ACCOUNTS.get(phone);
        if (account == null) {
            return result(1, "该手机号未注册", null);
        }
        if (!account[1].equals(password)) {
            return result(2, "密码错误", null);
        }
        return result(0, "登录成功", user(phone, account));
    }

    static String user(String phone, String[] account) {
        return "{\"id\":" + account[0] + ",\"phone\":" + q(phone) + ",\"name\":" + q(account[2]) + "}";
    }

    static String result(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":" + q(msg) + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    static String geocode(String address) {
        // Only an address that is exactly a CITIES name, with or without a trailing 市, is found.
        // AMap's geocoder resolves free-form addresses.
        String[] c = address == null ? null : byName(address.replaceAll("市$", ""));
        String list = c == null ? "" : "{\"formatted_address\":" + q(c[1].equals(c[0]) ? c[0] + "市" : c[1] + "省" + c[0] + "市")
                + ",\"province\":" + q(c[1]) + ",\"city\":" + q(c[0] + "市") + ",\"adcode\":" + q(c[2]) + "}";
        return "{\"status\":\"1\",\"info\":\"OK\",\"count\":\"" + (c == null ? 0 : 1) + "\",\"geocodes\":[" + list + "]}";
    }

    static String weather(String adcode) {
        String[] c = adcode == null ? null : byAdcode(adcode);
        // Live weather here has only province, city, adcode, weather and temperature, with fixed
        // values from CITIES. AMap's live answer also reports wind, humidity and report time.
        String list = c == null ? "" : "{\"province\":" + q(c[1]) + ",\"city\":" + q(c[0] + "市") + ",\"adcode\":" + q(adcode)
                + ",\"weather\":" + q(c[3]) + ",\"temperature\":" + q(c[4]) + "}";
        return "{\"status\":\"1\",\"info\":\"OK\",\"count\":\"" + (c == null ? 0 : 1) + "\",\"lives\":[" + list + "]}";
    }

    static String[] byName(String name) {
        for (String[] c : CITIES) {
            if (c[0].equals(name)) {
                return c;
            }
        }
        return null;
    }

    /** Exact code, or a district code inside a city's code (e.g. 110101 lies in 110000). */
    static String[] byAdcode(String adcode) {
        for (String[] c : CITIES) {
            String prefix = c[2].replaceAll("(00)+$", "");
            if (c[2].equals(adcode) || (adcode.length() == 6 && adcode.startsWith(prefix))) {
                return c;
            }
        }
        return null;
    }

    static Map<String, String> parse(String s) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

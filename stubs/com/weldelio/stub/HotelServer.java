// 替身（stand-in）：代替酒店的服务器，数据只在内存中
package com.weldelio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class HotelServer
{
    private static final Map<String, String> users = new HashMap<>();
    private static final LinkedList<String> words = new LinkedList<>();

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", HotelServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&"))
        {
            query.put(pair.split("=")[0], decode(pair.replaceFirst("[^=]*=?", "")));
        }
        String body;
        try
        {
            body = answer(exchange.getRequestURI().getPath(), query);
        }
        catch (Exception e)
        {
            body = fail("请求有误");
        }
        exchange.sendResponseHeaders(200, 0);
        exchange.getResponseBody().write(body.getBytes(UTF_8));
        exchange.close();
    }

    private static String answer(String path, Map<String, String> query) throws Exception {
        switch (path) {
            case "/regist":
                return users.putIfAbsent(query.get("username"), query.get("password")) == null ? "{\"result\":1}" : fail("用户名已存在");
            case "/login":
                // 末6位是随机数，密钥取 MD5("YOUR_KEY_PREFIX" + 随机数) 的前16位
                String aesstr = query.get("aesstr");
                int cut = aesstr.length() - 6;
                byte[] md5 = MessageDigest.getInstance("MD5").digest(("YOUR_KEY_PREFIX" + aesstr.substring(cut)).getBytes());
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(HexFormat.of().formatHex(md5, 0, 8).getBytes(), "AES"));
                String[] user = new String(cipher.doFinal(HexFormat.of().parseHex(aesstr.substring(0, cut))), UTF_8).split(":", 2);
                return user[1].equals(users.get(decode(user[0]))) ? "{\"result\":1,\"token\":\"" + UUID.randomUUID() + "\"}" : fail("用户名或密码错误");
            case "/saveleaveword":
                // 客户端对每个值编码了两次
                words.push("{\"memo\":" + quote(decode(decode(query.get("memo")))) + ",\"contact\":" + quote(decode(decode(query.get("contact")))) + ",\"feedback\":\"\"}");
                return "{\"result\":1}";
            case "/getleaveword":
                return "[" + String.join(",", words) + "]";
        }
        throw new IllegalArgumentException(path);
    }

    private static String fail(String message) {
        return "{\"result\":0,\"message\":\"" + message + "\"}";
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, UTF_8);
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        text.chars().forEach(c -> out.append(String.format("\\u%04x", c)));
        return out.append('"').toString();
    }
}

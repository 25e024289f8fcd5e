// Stands in for the Telegram Bot API, which no machine here reaches: its sendMessage, on the JDK's HTTP
// server. Alone: java stubs/telegram/TelegramBotApiStub.java PORT. It prints and keeps each message.
package telegram;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelegramBotApiStub {

    public record Message(String chatId, String text) {}

    public final List<Message> messages = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public TelegramBotApiStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Any token passes here; the real Bot API answers 401 to an unknown one.
        if (!exchange.getRequestURI().getPath().matches("/bot[^/]+/sendMessage")) {
            respond(exchange, 404, "{\"ok\":false,\"error_code\":404,\"description\":\"Not Found\"}");
            return;
        }
        Map<String, String> form = new HashMap<>();
        // Only a form-encoded body is read, unlike the real sendMessage, which also takes
        // query-string or JSON parameters and answers 400 to a missing chat_id or text.
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            if (nameAndValue.length == 2) {
                form.put(URLDecoder.decode(nameAndValue[0], UTF_8), URLDecoder.decode(nameAndValue[1], UTF_8));
            }
        }
        messages.add(new Message(form.get("chat_id"), form.get("text")));
        System.out.println("sendMessage to " + form.get("chat_id") + ":\n" + form.get("text"));
        respond(exchange, 200, "{\"ok\":true,\"result\":{\"message_id\":" + messages.size() + "}}");
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        TelegramBotApiStub stub = new TelegramBotApiStub(Integer.parseInt(args[0]));
        System.out.println("Telegram Bot API stand-in on http://127.0.0.1:" + stub.port());
    }
}

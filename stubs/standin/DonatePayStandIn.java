// Stands in for the DonatePay API. Arguments: port, token, notifications file.
package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;

public class DonatePayStandIn {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/v1/notifications", exchange -> {
            String query = "&" + exchange.getRequestURI().getQuery() + "&";
            JSONObject answer = new JSONObject().put("error", "wrong token");
            if (query.contains("&access_token=" + args[1] + "&")) {
                int after = Integer.parseInt(query.replaceAll(".*&after=(\\d+)&.*", "$1"));
                String text = Files.readString(Path.of(args[2]));
                TreeMap<Integer, JSONObject> data = new TreeMap<>();
                for (Object item : new JSONArray(text.isBlank() ? "[]" : text)) {
                    JSONObject notification = (JSONObject) item;
                    if (query.contains("&type=" + notification.getString("type") + "&") && notification.getInt("id") > after) {
                        data.put(notification.getInt("id"), notification);
                    }
                }
                answer = new JSONObject().put("data", data.values());
            }
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(answer.toString().getBytes());
            exchange.close();
        });
        server.start();
    }
}

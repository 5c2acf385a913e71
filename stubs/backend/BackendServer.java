// Stand-in for the app's backend, PHP scripts on a server that can't be had here. It serves the
// scripts that Constants names on this machine, on the port that the system property
// "backend.port" gives (default 8089, the port in stubs/firebase-database.json), and answers from
// the JSON file that "backend.data" names (default stubs/backend-data.json), kept in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    private final JSONObject data;

    private BackendServer(JSONObject data) {
        this.data = data;
    }

    public static HttpServer start() throws IOException, JSONException {
        String file = System.getProperty("backend.data", "stubs/backend-data.json");
        final BackendServer backend = new BackendServer(
                new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        int port = Integer.parseInt(System.getProperty("backend.port", "8089"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> backend.handle(exchange));
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String script = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        JSONObject answer;
        try {
            answer = answer(script, form);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String script, Map<String, String> form) throws JSONException {
        switch (script) {
            case "showMainHeading.php":
                return new JSONObject().put("mainheading", data.getJSONArray("mainheading"));
            case "showHeading.php":
                return new JSONObject().put("headings", select("headings", form, "mainheading"));
            case "showSubHeading.php":
                return new JSONObject().put("subheadings", select("subheadings", form, "mainheading"));
            case "showQuestions.php":
                // Only approved questions are here: inserted ones wait in "pending".
                return new JSONObject().put("questions", select("questions", form, "mainheading", "subheading"));
            case "insertQuestion.php":
                JSONObject question = new JSONObject();
                for (String field : new String[]{"mainheading", "question", "optiona", "optionb", "optionc",
                        "optiond", "answer", "explanation", "userid"}) {
                    if (!form.containsKey(field)) {
                        return new JSONObject().put("error", true);
                    }
                    question.put(field, form.get(field));
                }
                data.getJSONArray("pending").put(question);
                return new JSONObject().put("error", false);
            case "showwordoftheday.php":
                JSONArray newest = new JSONArray();
                JSONArray words = data.getJSONArray("words");
                for (int i = 0; i < words.length(); i++) {
                    if (newest.length() == 0 || words.getJSONObject(i).getInt("id") > newest.getJSONObject(0).getInt("id")) {
                        newest = new JSONArray().put(words.getJSONObject(i));
                    }
                }
                return new JSONObject().put("word", newest);
            case "showallwords.php":
                return new JSONObject().put("word", data.getJSONArray("words"));
            case "showsingleword.php":
                return new JSONObject().put("word", select("words", form, "id"));
            default:
                return null;
        }
    }

    /** The entries of the named array whose given keys all equal the form's values. */
    private JSONArray select(String array, Map<String, String> form, String... keys) throws JSONException {
        JSONArray all = data.getJSONArray(array);
        JSONArray selected = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            boolean match = true;
            for (String key : keys) {
                match &= all.getJSONObject(i).getString(key).equals(form.get(key));
            }
            if (match) {
                selected.put(all.getJSONObject(i));
            }
        }
        return selected;
    }
}

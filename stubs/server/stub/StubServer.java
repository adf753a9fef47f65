// Stub server standing in for the app's content server and backend, which can't be had here. It
// answers every request type the app sends, from its own data file (stubs/server/content.json)
// and what the app stores in it, and serves the media its links name from stubs/media.
// The Google id token is read as the JWT Google issues (its sub, name and picture claims); its
// signature is not checked.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    private final HttpServer server;
    private final JSONObject content;
    private final File media;
    /** Users by their sign-in key ("f:" + Facebook id or "g:" + Google sub). */
    private final Map<String, JSONObject> users = new HashMap<>();
    /** Each user's stored logs, by u_id. */
    private final Map<String, List<JSONObject>> logs = new HashMap<>();

    /**
     * Serves on 127.0.0.1 at the given port (0 picks a free one); stubs is the stubs/ folder.
     */
    public StubServer(File stubs, int port) throws IOException, JSONException {
        content = new JSONObject(new String(Files.readAllBytes(new File(stubs, "server/content.json").toPath()), StandardCharsets.UTF_8));
        media = new File(stubs, "media");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to point the app at: scheme, host and port. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The raw text, since "//scripts/..." would read as a host.
        String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
        try {
            if (path.startsWith("/media/")) {
                File file = new File(media, path.substring("/media/".length()));
                if (!file.isFile() || !file.getParentFile().equals(media)) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
            } else if (path.equals("/scripts/funcs.php")) {
                sendJson(exchange, funcs(new JSONObject(body(exchange))));
            } else if (path.equals("/scripts/google_sign_in.php")) {
                sendJson(exchange, googleSignIn(form(body(exchange)).get("idToken")));
            } else {
                send(exchange, 404, "text/plain", "unknown path".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | RuntimeException e) {
            sendJson(exchange, failure("malformed request: " + e.getMessage()));
        }
    }

    private JSONObject funcs(JSONObject request) throws JSONException {
        JSONObject parameters = request.getJSONObject("parameters");
        switch (request.getString("type")) {
            case "get_sounds":
                return sounds(parameters.getInt("language"));
            case "get_all_exercises":
                return exercises(parameters.getInt("lang"));
            case "get_workouts":
                return workouts(parameters.getInt("language"));
            case "get_plans":
                return plans(parameters.getInt("language"));
            case "add_user_facebook":
                return user("f:" + parameters.getString("f_id"), parameters.getString("name"),
                        parameters.getString("last_name"), parameters.getString("image_link"));
            case "check_logs":
                return checkLogs(parameters.getString("user_id"), parameters.getJSONArray("log_ids"));
            case "add_log":
                return addLog(parameters);
            default:
                return failure("unknown type");
        }
    }

    private JSONObject sounds(int language) throws JSONException {
        JSONArray names = content.getJSONArray("sounds");
        JSONArray sounds = new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            sounds.put(new JSONObject().put("raw_name", names.getString(i)).put("link", link(names.getString(i) + ".wav")));
        }
        return success("sounds", sounds);
    }

    private JSONObject exercises(int language) throws JSONException {
        JSONArray all = content.getJSONArray("exercises");
        JSONArray exercises = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject exercise = all.getJSONObject(i);
            String file = "exercise_" + exercise.getInt("id");
            exercises.put(new JSONObject()
                    .put("id", exercise.getInt("id"))
                    .put("name", translated(exercise, "name", language))
                    .put("level", exercise.getString("level"))
                    .put("gif_link", link(file + ".gif"))
                    .put("thumbnail_link", link(file + ".png"))
                    .put("sound", link(file + ".wav")));
        }
        return success("exercises", exercises);
    }

    private JSONObject workouts(int language) throws JSONException {
        JSONArray all = content.getJSONArray("workouts");
        JSONArray workouts = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject workout = all.getJSONObject(i);
            JSONArray exercises = new JSONArray();
            JSONArray links = workout.getJSONArray("exercises");
            for (int j = 0; j < links.length(); j++) {
                JSONArray link = links.getJSONArray(j);
                exercises.put(new JSONObject().put("exercise_id", link.getInt(0))
                        .put("duration", link.getInt(1)).put("rest_duration", link.getInt(2)));
            }
            workouts.put(new JSONObject()
                    .put("id", workout.getInt("id"))
                    .put("name", translated(workout, "name", language))
                    .put("image", link("workout_" + workout.getInt("id") + ".png"))
                    .put("tags", tags(workout, "tag_name", language))
                    .put("duration", workout.getLong("duration"))
                    .put("rounds", workout.getInt("rounds"))
                    .put("calories", workout.getInt("calories"))
                    .put("isPremium", workout.getBoolean("premium") ? "Y" : "N")
                    .put("exercises", exercises));
        }
        return success("workouts", workouts);
    }

    private JSONObject plans(int language) throws JSONException {
        JSONArray all = content.getJSONArray("plans");
        JSONArray plans = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject plan = all.getJSONObject(i);
            plans.put(new JSONObject()
                    .put("id", plan.getInt("id"))
                    .put("sku", plan.getString("sku"))
                    .put("image", link("plan_" + plan.getInt("id") + ".png"))
                    .put("name", translated(plan, "name", language))
                    .put("tags", tags(plan, "name", language))
                    .put("durations", String.valueOf(plan.getJSONArray("days").length()))
                    .put("icon_image", plan.getString("icon"))
                    .put("days", plan.getJSONArray("days")));
        }
        return success("plans", plans);
    }

    /** Reads the claims of a JWT as Google issues it; the signature is not checked. */
    private JSONObject googleSignIn(String idToken) throws JSONException {
        if (idToken == null || idToken.split("\\.").length < 2) {
            return failure("no id token");
        }
        JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(idToken.split("\\.")[1]), StandardCharsets.UTF_8));
        JSONObject answer = user("g:" + claims.getString("sub"), claims.getString("name"), "", claims.getString("picture"));
        JSONObject userData = answer.getJSONObject("status").getJSONObject("user_data");
        userData.put("name", (userData.getString("name") + " " + userData.getString("last_name")).trim());
        return answer;
    }

    /** Registers the user on first sign-in, finds it afterwards, and answers its data. */
    private synchronized JSONObject user(String key, String name, String lastName, String picture) throws JSONException {
        JSONObject user = users.get(key);
        if (user == null) {
            user = new JSONObject().put("u_id", String.valueOf(users.size() + 1)).put("name", name)
                    .put("last_name", lastName).put("picture", picture);
            users.put(key, user);
            logs.put(user.getString("u_id"), new ArrayList<JSONObject>());
        }
        return success("user_data", new JSONObject(user.toString()));
    }

    /** The user's logs whose uid the app does not list yet. */
    private synchronized JSONObject checkLogs(String userId, JSONArray logIds) throws JSONException {
        List<JSONObject> stored = logs.get(userId);
        if (stored == null) {
            return failure("unknown user");
        }
        List<String> known = new ArrayList<>();
        for (int i = 0; i < logIds.length(); i++) {
            known.add(logIds.getString(i));
        }
        JSONArray answer = new JSONArray();
        for (JSONObject log : stored) {
            if (!known.contains(log.getString("log_u_id"))) {
                answer.put(log);
            }
        }
        return success("logs", answer);
    }

    private synchronized JSONObject addLog(JSONObject parameters) throws JSONException {
        List<JSONObject> stored = logs.get(parameters.getString("user_id"));
        if (stored == null) {
            return failure("unknown user");
        }
        JSONObject log = new JSONObject()
                .put("log_u_id", parameters.getString("log_u_id"))
                .put("workout_id", parameters.getInt("workout_id"))
                .put("date", parameters.getString("date"))
                .put("duration", parameters.getLong("duration"))
                .put("is_warm_up_done", parameters.getString("is_warm_up_done"))
                .put("plan_id", parameters.getString("plan_id"))
                .put("play_day", parameters.getInt("play_day"))
                .put("feel", parameters.getString("feel"))
                .put("shared", parameters.getString("shared"));
        for (JSONObject old : stored) {
            if (old.getString("log_u_id").equals(log.getString("log_u_id"))) {
                return success();
            }
        }
        stored.add(log);
        return success();
    }

    /** The text in the asked language; a language without content falls back to English (1). */
    private String translated(JSONObject item, String key, int language) throws JSONException {
        JSONObject texts = item.getJSONObject(key);
        return texts.optString(String.valueOf(language), texts.getString("1"));
    }

    private JSONArray tags(JSONObject item, String nameKey, int language) throws JSONException {
        JSONObject tags = item.getJSONObject("tags");
        JSONArray names = tags.optJSONArray(String.valueOf(language));
        if (names == null) {
            names = tags.getJSONArray("1");
        }
        JSONArray answer = new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            answer.put(new JSONObject().put(nameKey, names.getString(i)));
        }
        return answer;
    }

    private String link(String file) {
        return address() + "/media/" + file;
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("status", new JSONObject().put("response", 0));
    }

    /** A success whose status carries the answer under key, where the app reads it. */
    private static JSONObject success(String key, Object value) throws JSONException {
        JSONObject answer = success();
        answer.getJSONObject("status").put(key, value);
        return answer;
    }

    private static JSONObject failure(String message) {
        try {
            return new JSONObject().put("status", new JSONObject().put("response", 1).put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                fields.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        return fields;
    }

    private static void sendJson(HttpExchange exchange, JSONObject answer) throws IOException {
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

/*
 * Part of the stand-in for the shop's API server (see ShopBackend): start-up, push and the old-style
 * tracking log. The grey config and the A/B experiments are the data file's "greyConfig" and
 * "experiments"; each push event that the app reports is kept under "pushEvents", and each event of
 * an uploaded tracking log (at the sites' tracking host) under "trackingLogs", in order, for the next reader.
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

final class CommonCalls implements Calls {

    private final ShopBackend backend;

    CommonCalls(ShopBackend backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        switch (path) {
            case "/n/api/intention/common/grey":
                return backend.data().get("greyConfig");
            case "/n/api/intention/common/experiment":
                return backend.data().get("experiments");
            case "/n/api/v1/buyer/zeus/push/saveEvent":
                return saveEvent(body);
            case "/batch":
                return trackingLog(body);
            default:
                return null;
        }
    }

    /** Keeps one push event; an event without its type is refused. */
    private JsonElement saveEvent(JsonObject body) {
        if (!body.has("type")) throw new ShopBackend.Refused(400, "type is required");
        JsonObject data = backend.data();
        if (!data.has("pushEvents")) data.add("pushEvents", new JsonArray());
        JsonArray events = data.getAsJsonArray("pushEvents");
        events.add(body);
        return new JsonPrimitive(events.size());
    }

    /** Keeps the events of one uploaded log, each with its log's common part; a log without events is refused. */
    private JsonElement trackingLog(JsonObject body) {
        if (!body.has("events") || !body.get("events").isJsonArray()) throw new ShopBackend.Refused(400, "events are required");
        JsonObject data = backend.data();
        if (!data.has("trackingLogs")) data.add("trackingLogs", new JsonArray());
        for (JsonElement e : body.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject().deepCopy();
            event.add("common", body.get("common"));
            data.getAsJsonArray("trackingLogs").add(event);
        }
        return new JsonPrimitive(data.getAsJsonArray("trackingLogs").size());
    }
}

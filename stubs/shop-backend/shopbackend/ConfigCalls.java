/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the remote config that the app
 * fetches at start-up (UbConfigInstance's fetch, its host pointed here by the start harness). The
 * data file's "remoteConfig" holds the group's name, its version and its items by key; the app
 * looks an item up under the group's name and its key. Every answer holds all the items: the app
 * keeps on disk what the last answer held.
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

final class ConfigCalls implements Calls {

    private final ShopBackend backend;

    ConfigCalls(ShopBackend backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        if (!path.equals("/api/hammer/fetch")) return null;
        if (!body.has("tenantId") || !body.has("groupId")) throw new ShopBackend.Refused(400, "tenantId and groupId are required");
        JsonObject config = backend.data().getAsJsonObject("remoteConfig");
        String group = config.get("groupName").getAsString();
        JsonObject reply = new JsonObject();
        reply.addProperty("groupName", group);
        reply.addProperty("version", config.get("version").getAsInt());
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : config.getAsJsonObject("items").entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("key", group + "_" + entry.getKey());
            JsonElement value = entry.getValue();
            item.addProperty("value", value.isJsonPrimitive() ? value.getAsString() : value.toString());
            items.add(item);
        }
        reply.add("items", items);
        return backend.resolve(reply);
    }
}

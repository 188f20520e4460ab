/*
 * Part of the stand-in for the shop's API server (see ShopBackend): builds the Lopt pages that the
 * app's Loki screens render (cart, checkout, cashier, orders). A page is {"root": node}; a node has
 * a name, a type (a key of the app's ViewSet), a position (header, body, footer, float), its own
 * block and its content blocks (domBlocks), and its children. A block is {"data": text} with its
 * style and events; an event runs actions ("asyncData" calls a url, "route" opens one, "update"
 * reloads the page, "toast" shows a message).
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Lopt {

    private Lopt() {
    }

    static JsonObject page(JsonObject root) {
        JsonObject out = new JsonObject();
        out.add("root", root);
        return out;
    }

    static JsonObject node(String name, String type, String position, JsonObject domBlocks, JsonObject... children) {
        JsonObject out = new JsonObject();
        out.addProperty("name", name);
        out.addProperty("type", type);
        if (position != null) out.addProperty("position", position);
        if (domBlocks != null) out.add("domBlocks", domBlocks);
        if (children.length > 0) {
            JsonArray list = new JsonArray();
            for (JsonObject child : children) list.add(child);
            out.add("children", list);
        }
        return out;
    }

    static JsonObject block(Object data) {
        JsonObject out = new JsonObject();
        if (data != null) out.addProperty("data", String.valueOf(data));
        return out;
    }

    static JsonObject block(Object data, JsonObject style, JsonArray eventList) {
        JsonObject out = block(data);
        if (style != null) out.add("style", style);
        if (eventList != null) out.add("eventList", eventList);
        return out;
    }

    /** A style from pairs of names and values, e.g. style("color", "#D0021B"). */
    static JsonObject style(String... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) out.addProperty(pairs[i], pairs[i + 1]);
        return out;
    }

    /** The events of a tap: its actions, run in turn. */
    static JsonArray onClick(JsonObject... actions) {
        JsonArray list = new JsonArray();
        for (JsonObject action : actions) list.add(action);
        JsonObject event = new JsonObject();
        event.addProperty("type", "onClick");
        event.add("event", list);
        JsonArray out = new JsonArray();
        out.add(event);
        return out;
    }

    static JsonObject action(String type, String url, String method, JsonObject params) {
        JsonObject out = new JsonObject();
        out.addProperty("actionType", type);
        if (url != null || params != null) {
            JsonObject param = new JsonObject();
            if (url != null) param.addProperty("url", url);
            if (method != null) param.addProperty("method", method);
            if (params != null) param.add("params", params);
            out.add("actionParam", param);
        }
        return out;
    }

    /** The action with the actions that run after it (asyncData: after its call succeeds). */
    static JsonObject then(JsonObject action, JsonObject... next) {
        JsonArray list = new JsonArray();
        for (JsonObject n : next) list.add(n);
        action.add("subActions", list);
        return action;
    }

    /** A POST of params to url. */
    static JsonObject post(String url, JsonObject params) {
        return action("asyncData", url, "post", params);
    }

    static JsonObject route(String url) {
        return action("route", url, null, null);
    }

    static JsonObject toast(String message) {
        return action("toast", null, null, params("message", message));
    }

    /** Reloads the page. */
    static JsonObject update() {
        return action("update", null, null, null);
    }

    static JsonObject params(Object... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) out.add(String.valueOf(pairs[i]), (JsonElement) value);
            else if (value != null) out.addProperty(String.valueOf(pairs[i]), String.valueOf(value));
        }
        return out;
    }

    /** A text of a request body's field, or null. */
    static String text(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

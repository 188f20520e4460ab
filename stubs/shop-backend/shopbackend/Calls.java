/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the calls of one part of the
 * app, each part's handlers kept together in a class of its own.
 */
package shopbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

interface Calls {

    /** The data of the call at path, or null for a path that is not this part's. */
    JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange);
}

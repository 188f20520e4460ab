/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the customer chat. The chat
 * vendor's service and its real-time channel (PubNub) are servers that can't be had, so this one
 * replacement serves both, from the data file's "chat" entry: the organisation's chat settings, its
 * agents, the satisfaction form and the help centre (categories and articles). Customers,
 * conversations and their messages are kept there too, as the calls make them.
 * - The vendor's API (paths under /c/ and /p/) answers in the vendor's own shapes, not in the shop's
 *   envelope; a customer is known by the tracking token the app sends (x-dranebex-tracking-token),
 *   and a shop user by the login token that the shop's call hands out.
 * - The real-time channel (paths under /pubnub/, which the PubNub stand-in calls): messages
 *   published on a channel are kept with their timetokens; a subscriber reads what came after the
 *   timetoken it holds, on its channels and on the channels of its channel groups.
 * - The agents' desk (paths under /agent/): an agent answers a conversation or ends it (which asks
 *   the customer for a satisfaction rating); each of these reaches the customer's channel.
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ChatCalls implements Calls {

    private static final String TOKEN_HEADER = "x-dranebex-tracking-token";

    private final ShopBackend backend;
    /** Each channel's messages in publishing order: channel, timetoken, message, publisher, signal. */
    private final List<JsonObject> published = new ArrayList<>();
    /** The channels of each channel group. */
    private final Map<String, Set<String>> groups = new LinkedHashMap<>();
    /** The uploaded files of attachments, by attachment id. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private long lastTimetoken;

    ChatCalls(ShopBackend backend) {
        this.backend = backend;
    }

    private JsonObject chat() {
        return backend.data().getAsJsonObject("chat");
    }

    @Override
    public synchronized JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        if (path.equals("/n/api/buyer/cs/chat/dranebex/getDranebexLoginToken")) return loginToken(query);
        JsonElement reply;
        if (path.startsWith("/pubnub/")) reply = pubnub(path.substring(8), body, query, exchange);
        else if (path.startsWith("/agent/conversations/")) reply = agent(path.substring(21).split("/"), body);
        else if (path.startsWith("/chat/")) reply = file(path.substring(6), exchange);
        else if (path.startsWith("/c/") || path.startsWith("/p/")) reply = vendor(exchange.getRequestMethod(), path, body, query, exchange);
        else return null;
        if (reply != null && exchange.getResponseCode() == -1) send(exchange, 200, reply);
        return reply;
    }

    // region The shop's call

    /** A login token for the signed-in shop user (userId), which the chat's identity call takes. */
    private JsonElement loginToken(Map<String, String> query) {
        String userId = query.getOrDefault("userId", "");
        if (userId.isEmpty()) throw new ShopBackend.Refused(401, "Please log in first");
        JsonObject tokens = object(chat(), "loginTokens");
        String token = "lt" + (tokens.size() + 1);
        tokens.addProperty(token, userId);
        JsonObject out = new JsonObject();
        out.addProperty("loginToken", token);
        return out;
    }

    // endregion

    // region The chat vendor's API

    private JsonElement vendor(String method, String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        String[] p = path.substring(1).split("/");
        if (path.equals("/p/v2/chat/settings")) return settings(query.get("brandId"));
        if (path.startsWith("/p/")) return kb(p, query);
        if (path.equals("/c/v1/tracking/tokens/current")) return trackingToken(customer(exchange, true));
        if (path.equals("/c/v1/identity")) return identity(body, exchange);
        JsonObject customer = customer(exchange, false);
        if (customer == null) return refuse(exchange, 401, "unknown tracking token");
        switch (path) {
            case "/c/v2/pubnub/auth":
                return pubnubAuth(customer);
            case "/c/v2/chat/sessions":
                return conversations(customer, query);
            case "/c/v2.1/chat/sessions":
                return createConversation(customer, body);
            case "/c/v2/chat/messages":
                return postMessage(customer, body, exchange);
            case "/c/v2/chat/attachments":
                return postAttachment(body);
            case "/c/v1/customers/current":
                customer.add("attributes", body);
                return document("customer", customer.get("id").getAsString(), body);
            default:
                break;
        }
        if (path.startsWith("/c/v2/chat/sessions/")) {
            JsonObject conversation = owned(customer, p[4], exchange);
            if (conversation == null) return null;
            if (method.equals("PUT")) end(conversation);
            return conversationJson(conversation);
        }
        if (path.startsWith("/c/v2/chat/messages/") && p.length == 7) return attachmentJson(attachment(p[6]), true);
        if (path.startsWith("/c/v1/users/")) {
            for (JsonElement agent : chat().getAsJsonArray("agents")) {
                if (agent.getAsJsonObject().get("id").getAsString().equals(p[3])) {
                    return document("user", p[3], backend.resolve(agent));
                }
            }
            return refuse(exchange, 404, "no user " + p[3]);
        }
        if (path.startsWith("/c/v1/chat/sessions/") && p.length == 7) {
            JsonObject conversation = owned(customer, p[4], exchange);
            if (conversation == null) return null;
            if (body.has("read")) conversation.addProperty("unreadMessageCount", 0);
            send(exchange, 204, null);
            return new JsonObject();
        }
        if (path.startsWith("/c/v3/chat/satisfaction-responses/")) return rate(customer, p[4], body, exchange);
        return null;
    }

    /** The organisation's chat settings, with the keysets of its real-time channel. */
    private JsonElement settings(String brandId) {
        JsonObject out = backend.resolve(chat().get("settings")).getAsJsonObject();
        out.addProperty("orgId", chat().get("org").getAsString());
        JsonObject keys = new JsonObject();
        keys.addProperty("publishKey", "pub-" + chat().get("org").getAsString());
        keys.addProperty("subscribeKey", "sub-" + chat().get("org").getAsString());
        out.add("sharedPubNubKeySet", keys);
        JsonArray orgKeys = new JsonArray();
        orgKeys.add(keys);
        out.add("orgPubNubKeysets", orgKeys);
        if (brandId != null) out.add("relationships", relationships("brand", brandId));
        return out;
    }

    /** The customer of the request's tracking token; with create, a new anonymous one when it names none. */
    private JsonObject customer(HttpExchange exchange, boolean create) {
        String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
        JsonArray customers = array(chat(), "customers");
        for (JsonElement e : customers) {
            if (e.getAsJsonObject().get("token").getAsString().equals(token)) return e.getAsJsonObject();
        }
        if (!create) return null;
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "cust" + (customers.size() + 1));
        customer.addProperty("token", "tt" + (customers.size() + 1));
        customer.addProperty("verified", false);
        customers.add(customer);
        return customer;
    }

    private JsonElement trackingToken(JsonObject customer) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("token", customer.get("token").getAsString());
        attributes.addProperty("trackingId", customer.get("id").getAsString());
        attributes.addProperty("verified", customer.get("verified").getAsBoolean());
        if (customer.has("externalId")) attributes.add("externalId", customer.get("externalId"));
        JsonObject out = document("tracking_token", customer.get("token").getAsString(), attributes);
        out.getAsJsonObject("data").add("relationships", relationships("customer", customer.get("id").getAsString()));
        return out;
    }

    /** Logs a shop user in: the customer of their login token's user, made on their first chat. */
    private JsonElement identity(JsonObject body, HttpExchange exchange) {
        JsonElement userId = object(chat(), "loginTokens").get(string(body, "authToken"));
        if (userId == null) return refuse(exchange, 401, "unknown login token");
        JsonObject found = null;
        for (JsonElement e : array(chat(), "customers")) {
            JsonElement externalId = e.getAsJsonObject().get("externalId");
            if (externalId != null && externalId.getAsString().equals(userId.getAsString())) found = e.getAsJsonObject();
        }
        if (found == null) {
            exchange.getRequestHeaders().remove(TOKEN_HEADER);
            found = customer(exchange, true);
            found.add("externalId", userId);
        }
        found.addProperty("verified", true);
        return trackingToken(found);
    }

    private JsonElement pubnubAuth(JsonObject customer) {
        JsonObject keys = settings(null).getAsJsonObject().getAsJsonObject("sharedPubNubKeySet");
        keys.addProperty("token", "pn-" + customer.get("id").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("ttl", 3_600_000);
        out.add("sharedKeyset", keys);
        JsonArray orgKeys = new JsonArray();
        orgKeys.add(keys);
        out.add("orgKeysets", orgKeys);
        return out;
    }

    /** A page (from 1) of the customer's conversations, the newest first. */
    private JsonElement conversations(JsonObject customer, Map<String, String> query) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : array(chat(), "conversations")) {
            if (e.getAsJsonObject().get("customerId").equals(customer.get("id"))) mine.add(0, e.getAsJsonObject());
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int size = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) out.add(conversationJson(mine.get(i)));
        return out;
    }

    /** A new conversation with the body's title and custom attributes, whose channel joins the customer's channel group. */
    private JsonElement createConversation(JsonObject customer, JsonObject body) {
        JsonArray all = array(chat(), "conversations");
        JsonObject conversation = new JsonObject();
        String id = "c" + (all.size() + 1);
        conversation.addProperty("id", id);
        conversation.add("customerId", customer.get("id"));
        conversation.addProperty("createdAt", System.currentTimeMillis());
        conversation.addProperty("unreadMessageCount", 0);
        conversation.addProperty("isConversationClosed", false);
        for (String key : new String[] {"title", "custom"}) if (body.has(key)) conversation.add(key, body.get(key));
        all.add(conversation);
        groups.computeIfAbsent(groupName(customer.get("id").getAsString()), k -> new HashSet<>()).add(channel(id));
        return conversationJson(conversation);
    }

    private JsonObject conversationJson(JsonObject conversation) {
        JsonObject out = conversation.deepCopy();
        out.remove("customerId");
        String id = conversation.get("id").getAsString();
        JsonArray channels = new JsonArray();
        channels.add(channelJson("conversation", channel(id)));
        channels.add(channelJson("shared-conversation", "shrd-" + chat().get("org").getAsString() + ".convo-" + id));
        JsonObject data = new JsonObject();
        data.add("channels", channels);
        JsonObject info = new JsonObject();
        info.add("data", data);
        out.add("channelInfo", info);
        return out;
    }

    /** The customer's message: kept in its conversation's channel, which tells the customer's devices. */
    private JsonElement postMessage(JsonObject customer, JsonObject body, HttpExchange exchange) {
        JsonObject conversation = owned(customer, string(body, "conversationId"), exchange);
        if (conversation == null) return null;
        if (conversation.get("isConversationClosed").getAsBoolean()) return refuse(exchange, 423, "conversation closed");
        JsonArray attachmentIds = body.has("attachmentIds") ? body.getAsJsonArray("attachmentIds") : new JsonArray();
        for (JsonElement id : attachmentIds) attachment(id.getAsString());
        if (string(body, "body").isBlank() && attachmentIds.isEmpty()) return refuse(exchange, 400, "empty message");
        JsonObject message = message(conversation, "USER", string(body, "body"), customer.get("id").getAsString());
        message.add("attachmentIds", attachmentIds);
        publish(channel(conversation.get("id").getAsString()), event(message, "USER_MESSAGE_RECEIVED"), customer.get("id").getAsString(), false);
        return message;
    }

    private JsonObject message(JsonObject conversation, String direction, String text, String sentById) {
        JsonArray messages = array(chat(), "messages");
        JsonObject message = new JsonObject();
        message.addProperty("id", "m" + (messages.size() + 1));
        message.add("conversationId", conversation.get("id"));
        message.addProperty("body", text);
        message.addProperty("direction", direction);
        message.addProperty("directionType", direction.equals("USER") ? "in" : "out");
        long now = System.currentTimeMillis();
        message.addProperty("createdAt", now);
        message.addProperty("sentAt", now);
        message.addProperty("sentById", sentById);
        messages.add(message);
        conversation.addProperty("lastMessageAt", now);
        return message;
    }

    /** Registers an attachment and hands out where its file is uploaded. */
    private JsonElement postAttachment(JsonObject body) {
        JsonArray attachments = array(chat(), "attachments");
        JsonObject attachment = new JsonObject();
        String id = "a" + (attachments.size() + 1);
        attachment.addProperty("id", id);
        attachment.addProperty("name", string(body, "name"));
        attachment.addProperty("contentType", string(body, "contentType"));
        attachment.add("contentLength", body.get("contentLength"));
        attachments.add(attachment);
        JsonObject fields = new JsonObject();
        fields.addProperty("key", id);
        fields.addProperty("Content-Type", string(body, "contentType"));
        JsonObject upload = new JsonObject();
        upload.addProperty("url", backend.baseUrl() + "chat/uploads/" + id);
        upload.add("fields", fields);
        JsonObject meta = new JsonObject();
        meta.add("upload", upload);
        JsonObject out = attachmentJson(attachment, false);
        out.add("meta", meta);
        return out;
    }

    private JsonObject attachment(String id) {
        for (JsonElement e : array(chat(), "attachments")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ShopBackend.Refused(404, "no attachment " + id);
    }

    private JsonObject attachmentJson(JsonObject attachment, boolean withLink) {
        JsonObject out = attachment.deepCopy();
        if (withLink) out.addProperty("link", backend.baseUrl() + "chat/files/" + attachment.get("id").getAsString());
        return out;
    }

    /** An attachment's upload (a multipart form with its file) and its download; a help-centre page. */
    private JsonElement file(String path, HttpExchange exchange) {
        String[] p = path.split("/");
        if (p[0].equals("articles")) {
            JsonObject article = find(chat().getAsJsonObject("kb").getAsJsonArray("articles"), p[1]);
            String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + article.get("title").getAsString()
                    + "</title></head><body><h1>" + article.get("title").getAsString() + "</h1><p>"
                    + article.get("body").getAsString() + "</p></body></html>\n";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return new JsonObject();
        }
        JsonObject attachment = attachment(p[1]);
        if (p[0].equals("uploads")) {
            byte[] raw = (byte[]) exchange.getAttribute(ShopBackend.RAW_BODY);
            byte[] content = filePart(raw, exchange.getRequestHeaders().getFirst("Content-Type"));
            if (content == null) return refuse(exchange, 400, "no file in the upload");
            files.put(p[1], content);
            send(exchange, 204, null);
            return new JsonObject();
        }
        byte[] content = files.get(p[1]);
        if (content == null) return refuse(exchange, 404, "not uploaded");
        send(exchange, 200, attachment.get("contentType").getAsString(), content);
        return new JsonObject();
    }

    /** The bytes of the form part named "file", or null. */
    static byte[] filePart(byte[] raw, String contentType) {
        if (raw == null || contentType == null || !contentType.contains("boundary=")) return null;
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(b))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) continue;
            String content = part.substring(headerEnd + 4, part.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** The customer's rating (1 to 5) of a conversation's satisfaction form. */
    private JsonElement rate(JsonObject customer, String satisfactionId, JsonObject body, HttpExchange exchange) {
        int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
        if (rating < 1 || rating > 5) return refuse(exchange, 400, "rating must be 1 to 5");
        for (JsonElement e : array(chat(), "conversations")) {
            JsonObject satisfaction = e.getAsJsonObject().getAsJsonObject("satisfaction");
            if (satisfaction != null && satisfaction.get("id").getAsString().equals(satisfactionId)
                    && e.getAsJsonObject().get("customerId").equals(customer.get("id"))) {
                satisfaction.addProperty("rating", rating);
                return satisfaction;
            }
        }
        return refuse(exchange, 404, "no satisfaction " + satisfactionId);
    }

    /** The customer's own conversation, or a 404 when it is another's or unknown. */
    private JsonObject owned(JsonObject customer, String id, HttpExchange exchange) {
        JsonObject conversation = conversation(id);
        if (conversation == null || !conversation.get("customerId").equals(customer.get("id"))) {
            refuse(exchange, 404, "no conversation " + id);
            return null;
        }
        return conversation;
    }

    private JsonObject conversation(String id) {
        for (JsonElement e : array(chat(), "conversations")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Closes a conversation, which tells the customer's channel. */
    private void end(JsonObject conversation) {
        conversation.addProperty("isConversationClosed", true);
        JsonObject event = conversationJson(conversation);
        event.addProperty("name", "CONVERSATION_ENDED");
        publish(channel(conversation.get("id").getAsString()), event, "system", false);
    }

    // endregion

    // region The help centre

    private JsonElement kb(String[] p, Map<String, String> query) {
        JsonObject kb = chat().getAsJsonObject("kb");
        String kind = p.length > 3 ? p[3] : "";
        if (kind.equals("knowledge-bases")) {
            JsonObject out = new JsonObject();
            out.addProperty("subdomain", p[4]);
            out.addProperty("baseUrl", backend.baseUrl() + "chat/");
            return out;
        }
        if (kind.equals("featured-articles")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : kb.getAsJsonArray("articles")) {
                if (e.getAsJsonObject().has("featured")) out.add(article(e.getAsJsonObject()));
            }
            return out;
        }
        if (kind.equals("categories")) {
            String id = p[4].equals("root") ? kb.get("root").getAsString() : p[4];
            JsonObject category = find(kb.getAsJsonArray("categories"), id);
            return category(category, Integer.parseInt(query.getOrDefault("offset", "0")));
        }
        if (kind.equals("articles") && p[4].equals("search")) {
            String term = query.getOrDefault("term", "").toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (JsonElement e : kb.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (!term.isBlank() && (a.get("title").getAsString() + " " + a.get("body").getAsString()).toLowerCase(Locale.ROOT).contains(term)) {
                    out.add(article(a));
                }
            }
            return out;
        }
        if (kind.equals("articles")) return article(find(kb.getAsJsonArray("articles"), p[4]));
        return null;
    }

    /** A category with its subcategories and articles, less the first offset of them (already read). */
    private JsonObject category(JsonObject category, int offset) {
        JsonObject kb = chat().getAsJsonObject("kb");
        JsonObject out = new JsonObject();
        out.add("id", category.get("id"));
        out.add("title", category.get("title"));
        out.add("description", category.get("description"));
        JsonArray subcategories = new JsonArray();
        JsonArray articles = new JsonArray();
        JsonArray categoryPositions = new JsonArray();
        JsonArray positions = new JsonArray();
        int index = 0;
        for (JsonElement id : category.getAsJsonArray("categoryIds")) {
            if (index++ < offset) continue;
            JsonObject sub = find(kb.getAsJsonArray("categories"), id.getAsString()).deepCopy();
            sub.remove("categoryIds");
            sub.remove("articleIds");
            subcategories.add(sub);
            categoryPositions.add(id);
        }
        for (JsonElement id : category.getAsJsonArray("articleIds")) {
            if (index++ < offset) continue;
            articles.add(article(find(kb.getAsJsonArray("articles"), id.getAsString())));
            positions.add(id);
        }
        out.add("subcategories", subcategories);
        out.add("articles", articles);
        out.add("categoryPositions", categoryPositions);
        out.add("positions", positions);
        return out;
    }

    /** An article as the app reads it; its page is this server's help-centre page of it. */
    private JsonObject article(JsonObject article) {
        JsonObject out = article.deepCopy();
        out.remove("featured");
        out.addProperty("articleEmbeddedUrl", backend.baseUrl() + "chat/articles/" + article.get("id").getAsString());
        return out;
    }

    private static JsonObject find(JsonArray all, String id) {
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ShopBackend.Refused(404, "not found: " + id);
    }

    // endregion

    // region The agents' desk

    /** An agent's reply to a conversation (messages), or its end (end), which asks for a rating. */
    private JsonElement agent(String[] p, JsonObject body) {
        JsonObject conversation = conversation(p[0]);
        if (conversation == null) throw new ShopBackend.Refused(404, "no conversation " + p[0]);
        if (p.length > 1 && p[1].equals("end")) {
            end(conversation);
            JsonObject form = chat().getAsJsonObject("satisfactionForm").deepCopy();
            JsonObject satisfaction = new JsonObject();
            satisfaction.addProperty("id", "s" + conversation.get("id").getAsString().substring(1));
            satisfaction.add("conversationId", conversation.get("id"));
            satisfaction.addProperty("createdAt", System.currentTimeMillis());
            satisfaction.add("form", form);
            conversation.add("satisfaction", satisfaction);
            JsonObject event = satisfaction.deepCopy();
            event.addProperty("name", "CSAT");
            event.add("data", document("satisfaction_response", satisfaction.get("id").getAsString(), new JsonObject()).get("data"));
            publish(channel(conversation.get("id").getAsString()), event, "system", false);
            return satisfaction;
        }
        if (conversation.get("isConversationClosed").getAsBoolean()) throw new ShopBackend.Refused(423, "conversation closed");
        String agentId = string(body, "agentId").isEmpty()
                ? chat().getAsJsonArray("agents").get(0).getAsJsonObject().get("id").getAsString() : string(body, "agentId");
        JsonObject message = message(conversation, "AGENT", string(body, "body"), agentId);
        conversation.addProperty("unreadMessageCount", conversation.get("unreadMessageCount").getAsInt() + 1);
        publish(channel(conversation.get("id").getAsString()), event(message, "AGENT_MESSAGE_RECEIVED"), agentId, false);
        return message;
    }

    // endregion

    // region The real-time channel

    private JsonElement pubnub(String call, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        JsonObject out = new JsonObject();
        switch (call) {
            case "publish":
            case "signal": {
                // Any JSON value may be published, not only an object: the request's body as sent.
                JsonElement message = JsonParser.parseString(new String((byte[]) exchange.getAttribute(ShopBackend.RAW_BODY), StandardCharsets.UTF_8));
                out.addProperty("timetoken", publish(query.get("channel"), message, query.getOrDefault("uuid", ""), call.equals("signal")));
                return out;
            }
            case "subscribe": {
                Set<String> channels = channels(query);
                long since = Long.parseLong(query.getOrDefault("tt", "0"));
                JsonArray messages = new JsonArray();
                // Each subscribe is answered at once, with whatever came after the timetoken or
                // with an empty list, whereas PubNub holds a subscribe request open until a
                // message arrives or its long-poll time runs out. With tt absent or 0, the reply
                // carries only the latest timetoken and no messages, so a subscriber must first
                // take that timetoken and then ask again with it.
                for (JsonObject m : published) {
                    if (since > 0 && m.get("timetoken").getAsLong() > since && channels.contains(m.get("channel").getAsString())) messages.add(m);
                }
                out.addProperty("timetoken", lastTimetoken);
                out.add("messages", messages);
                return out;
            }
            case "fetch": {
                long start = Long.parseLong(query.getOrDefault("start", "0"));
                long end = Long.parseLong(query.getOrDefault("end", "0"));
                int limit = Integer.parseInt(query.getOrDefault("limit", "100"));
                JsonObject byChannel = new JsonObject();
                for (String channel : list(query.get("channels"))) {
                    JsonArray items = new JsonArray();
                    for (JsonObject m : published) {
                        long tt = m.get("timetoken").getAsLong();
                        if (m.get("channel").getAsString().equals(channel) && !m.has("signal")
                                && (start == 0 || tt < start) && tt >= end) items.add(m);
                    }
                    while (items.size() > limit) items.remove(0);
                    if (!items.isEmpty()) byChannel.add(channel, items);
                }
                out.add("channels", byChannel);
                return out;
            }
            // Channel groups here are filled only by createConversation, and this call only lists
            // a group's channels. PubNub's channel-group API also adds channels to groups and
            // removes them, so a client that manages its own groups gets nothing from this server.
            case "group": {
                JsonArray channels = new JsonArray();
                groups.getOrDefault(query.get("name"), Set.of()).forEach(channels::add);
                out.add("channels", channels);
                return out;
            }
            case "counts": {
                List<String> channels = list(query.get("channels"));
                List<String> timetokens = list(query.get("timetokens"));
                JsonObject counts = new JsonObject();
                for (int i = 0; i < channels.size(); i++) {
                    long since = Long.parseLong(timetokens.get(Math.min(i, timetokens.size() - 1)));
                    int n = 0;
                    for (JsonObject m : published) {
                        if (m.get("channel").getAsString().equals(channels.get(i)) && !m.has("signal")
                                && m.get("timetoken").getAsLong() > since) n++;
                    }
                    counts.addProperty(channels.get(i), n);
                }
                out.add("channels", counts);
                return out;
            }
            case "action": {
                long timetoken = Long.parseLong(query.getOrDefault("timetoken", "0"));
                // An action is kept as the request body unchanged, under actions, then by its
                // type, then by its value, and that same body is the reply. PubNub stamps each
                // message action with its own action timetoken and the acting uuid and returns
                // those, and neither is added here.
                for (JsonObject m : published) {
                    if (m.get("timetoken").getAsLong() == timetoken && m.get("channel").getAsString().equals(query.get("channel"))) {
                        JsonObject actions = object(m, "actions");
                        JsonObject byValue = object(actions, string(body, "type"));
                        array(byValue, string(body, "value")).add(body);
                        return body;
                    }
                }
                return refuse(exchange, 404, "no message " + timetoken);
            }
            // Push registration does nothing in this stub: the reply is an empty object and no
            // device token is recorded. PubNub's push calls add or remove a device's channels for
            // mobile notifications.
            case "push":
                return out;
            default:
                return null;
        }
    }

    /** Keeps a message on its channel; returns its timetoken (tenths of microseconds, increasing). */
    private long publish(String channel, JsonElement message, String publisher, boolean signal) {
        if (channel == null || channel.isEmpty()) throw new ShopBackend.Refused(400, "no channel");
        // The timetoken is the wall clock in milliseconds times 10,000, raised to one more than
        // the last when the clock has not moved on. For example, two publishes in the same
        // millisecond 1,700,000,000,000 get 17,000,000,000,000,000 and 17,000,000,000,000,001.
        // PubNub sets timetokens on its own servers at finer resolution, so here the low digits
        // are mostly zero.
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10_000);
        JsonObject m = new JsonObject();
        m.addProperty("channel", channel);
        m.addProperty("timetoken", lastTimetoken);
        m.add("message", message);
        m.addProperty("publisher", publisher);
        if (signal) m.addProperty("signal", true);
        published.add(m);
        return lastTimetoken;
    }

    private Set<String> channels(Map<String, String> query) {
        Set<String> channels = new HashSet<>(list(query.get("channels")));
        for (String group : list(query.get("groups"))) channels.addAll(groups.getOrDefault(group, Set.of()));
        return channels;
    }

    /** A message as its channel carries it: the message, its event and its document type. */
    private JsonObject event(JsonObject message, String name) {
        JsonObject out = message.deepCopy();
        out.addProperty("name", name);
        out.add("data", document("chat_message", message.get("id").getAsString(), new JsonObject()).get("data"));
        return out;
    }

    private String channel(String conversationId) {
        return "ext-" + chat().get("org").getAsString() + ".convo-" + conversationId;
    }

    private String groupName(String customerId) {
        return "ext-convo-group-" + chat().get("org").getAsString() + ".cust-" + customerId;
    }

    // endregion

    // region Helpers

    private static JsonObject document(String type, String id, JsonElement attributes) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("id", id);
        data.add("attributes", attributes);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private static JsonObject relationships(String name, String id) {
        JsonObject data = new JsonObject();
        data.addProperty("type", name);
        data.addProperty("id", id);
        JsonObject relationship = new JsonObject();
        relationship.add("data", data);
        JsonObject out = new JsonObject();
        out.add(name, relationship);
        return out;
    }

    private static JsonObject channelJson(String type, String name) {
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        out.addProperty("name", name);
        return out;
    }

    private static JsonObject object(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    private static JsonArray array(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonArray());
        return parent.getAsJsonArray(key);
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static List<String> list(String commaSeparated) {
        return commaSeparated == null || commaSeparated.isEmpty() ? List.of() : Arrays.asList(commaSeparated.split(","));
    }

    /** A vendor-style refusal: the HTTP status and a JSON:API error. */
    private static JsonElement refuse(HttpExchange exchange, int status, String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("detail", detail);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject out = new JsonObject();
        out.add("errors", errors);
        send(exchange, status, out);
        return out;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) {
        if (body == null) {
            try {
                exchange.sendResponseHeaders(status, -1);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            exchange.close();
        } else {
            send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) {
        try {
            ShopBackend.send(exchange, status, type, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // endregion
}

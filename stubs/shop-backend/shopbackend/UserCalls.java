/*
 * Part of the stand-in for the shop's API server (see ShopBackend): the user's calls. Visitors get
 * a visitor token (vlogin); accounts (the data file's "users") sign in or register with a one-time
 * code that sendCode makes and "delivers" to the server's output; a signed-in session is a token
 * that later calls send in the "token" header, and user(...) finds its account for any part's calls.
 * The me page is the data file's guest page, with the signed-in account's info and counts.
 */
package shopbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public final class UserCalls implements Calls {

    /** The answer for a token that no session holds (HttpResponse.CODE_TOKEN_FAIL). */
    static final int TOKEN_FAIL = 401105;
    static final int BAD_REQUEST = 400;

    private static final int TYPE_EMAIL = 1;
    private static final int TYPE_PHONE = 2;
    private static final int SEND_REGISTER = 0;
    private static final int SEND_LOGIN = 1;

    private final ShopBackend backend;

    UserCalls(ShopBackend backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement answer(String path, JsonObject body, Map<String, String> query, HttpExchange exchange) {
        switch (path) {
            case "/n/api/buyer/basic/user/v1/vlogin":
                return vlogin();
            case "/n/api/buyer/basic/otp/sendCode":
                return sendCode(body);
            case "/n/api/buyer/basic/login/byOtp":
                return login(account(body), body, exchange);
            case "/n/api/buyer/basic/register/check":
                return registerCheck(body);
            case "/n/api/buyer/basic/register/byOtp":
                return register(body, exchange);
            case "/n/api/buyer/basic/register/registerOrLogin": {
                JsonObject user = find(str(body, "userName"));
                return user != null ? login(user, body, exchange) : register(body, exchange);
            }
            case "/n/api/buyer/basic/account/getPreference":
                return backend.data().get("preferences");
            case "/n/api/buyer/basic/login/getRecentLoginList":
                return recentLogins(exchange);
            case "/n/api/buyer/basic/login/thirdAuthClick": {
                JsonObject out = new JsonObject();
                out.addProperty("result", true);
                return out;
            }
            case "/n/api/buyer/basic/login/thirdAuthCheck":
            case "/n/api/buyer/basic/login/byThirdAuth":
                throw new ShopBackend.Refused(BAD_REQUEST, "Sign-in with this service is not available");
            case "/n/api/buyer/basic/user/token/refresh":
                return refresh(body);
            case "/n/api/buyer/basic/user/token/renew":
                return renew(exchange);
            case "/api/v1/shop/user/logout":
                sessions().remove(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
                return new JsonObject();
            case "/n/api/buyer/mk/me/getMeInfo":
                return meInfo(exchange);
            case "/n/api/buyer/basic/account/personalization":
                return privacy(exchange);
            case "/n/api/buyer/basic/account/personalization/guideUpdate": {
                JsonObject choices = privacy(exchange);
                for (String key : new String[]{"adPersonalizationEnable", "productPersonalizationEnable", "marketingNotificationEnable"}) {
                    if (body.has(key)) choices.add(key, body.get(key));
                }
                // Once answered, the guides are not shown again.
                choices.getAsJsonObject("personalizationGuideInfo").addProperty("enable", false);
                return new JsonObject();
            }
            case "/n/api/buyer/basic/user/saveLanguage": {
                JsonObject user = user(backend, exchange);
                if (user != null) user.add("language", body.get("language"));
                return new JsonObject();
            }
            case "/n/api/buyer/basic/account/notification/list":
                return notificationChannels(exchange);
            case "/n/api/buyer/basic/account/notification/save":
                return saveNotification(body, exchange);
            case "/api/v1/shop/user/getVerifyCode": {
                JsonObject out = new JsonObject();
                out.addProperty("isRegister", find(str(body, "phone")) != null);
                send(str(body, "phone"));
                return out;
            }
            case "/api/v2/shop/account/bindAccount":
                return bindPhone(body, exchange);
            case "/n/api/v1/shop/hop/auth/authorize":
            case "/n/api/v1/shop/hop/auth/renewAuth":
                return connect(body, exchange, path.endsWith("renewAuth"));
            case "/n/api/v1/shop/hop/auth/check": {
                JsonObject connection = child(backend, "userConnections").getAsJsonObject(owner(backend, exchange) + "/" + str(body, "channel"));
                if (connection == null) throw new ShopBackend.Refused(BAD_REQUEST, "Not connected yet");
                return connection;
            }
            case "/n/api/v1/shop/hop/channel/info": {
                JsonObject channel = backend.data().getAsJsonObject("customerService").getAsJsonObject(String.valueOf(query.get("channel")));
                if (channel == null) throw new ShopBackend.Refused(BAD_REQUEST, "Unknown channel " + query.get("channel"));
                return channel;
            }
            default:
                return null;
        }
    }

    /** The notification channels, the caller's chosen one (first the data file's default) marked isDefault. */
    private JsonElement notificationChannels(HttpExchange exchange) {
        JsonObject mine = notificationSetting(exchange);
        JsonArray out = backend.resolve(backend.data().get("notificationChannels")).getAsJsonArray();
        for (JsonElement e : out) {
            JsonObject channel = e.getAsJsonObject();
            if (mine.has("code")) channel.addProperty("isDefault", str(mine, "code").equals(str(channel, "code")));
        }
        return out;
    }

    /** Saves the chosen channel (one of the list's codes) or the phone notifications go to (10 or 11 digits). */
    private JsonElement saveNotification(JsonObject body, HttpExchange exchange) {
        JsonObject mine = notificationSetting(exchange);
        if (body.has("code")) {
            boolean known = false;
            for (JsonElement e : backend.data().getAsJsonArray("notificationChannels")) {
                known |= str(body, "code").equals(str(e.getAsJsonObject(), "code"));
            }
            if (!known) throw new ShopBackend.Refused(BAD_REQUEST, "Unknown notification channel " + str(body, "code"));
            mine.addProperty("code", str(body, "code"));
        }
        if (body.has("phone")) {
            if (!str(body, "phone").matches("\\d{10,11}")) throw new ShopBackend.Refused(BAD_REQUEST, "Please enter a valid phone number");
            mine.addProperty("phone", str(body, "phone"));
        }
        return mine;
    }

    private JsonObject notificationSetting(HttpExchange exchange) {
        JsonObject all = child(backend, "userNotifications");
        String owner = String.valueOf(owner(backend, exchange));
        if (!all.has(owner)) all.add(owner, new JsonObject());
        return all.getAsJsonObject(owner);
    }

    /** Binds the phone whose code was sent to the caller (account, else visitor), if no other account has it. */
    private JsonElement bindPhone(JsonObject body, HttpExchange exchange) {
        String phone = str(body, "userName");
        String code = str(body, "code");
        if (code.isEmpty() || !code.equals(sentCode(backend, phone))) {
            throw new ShopBackend.Refused(100, "The verification code is incorrect or has expired");
        }
        JsonObject user = user(backend, exchange);
        JsonObject holder = find(phone);
        if (holder != null && holder != user) throw new ShopBackend.Refused(100001, "This phone number is already bound to another account");
        codes(backend).remove(phone);
        if (user != null) user.addProperty("phone", phone);
        else child(backend, "visitorPhones").addProperty(String.valueOf(owner(backend, exchange)), phone);
        return new JsonObject();
    }

    /** Connects the caller's bound phone to a customer-service channel for 30 days; renewing needs a connection. */
    private JsonElement connect(JsonObject body, HttpExchange exchange, boolean renew) {
        String owner = String.valueOf(owner(backend, exchange));
        JsonObject user = user(backend, exchange);
        JsonElement phone = user != null ? user.get("phone") : child(backend, "visitorPhones").get(owner);
        if (phone == null) throw new ShopBackend.Refused(BAD_REQUEST, "Please bind your phone number first");
        String key = owner + "/" + str(body, "channel");
        JsonObject connections = child(backend, "userConnections");
        if (renew && !connections.has(key)) throw new ShopBackend.Refused(BAD_REQUEST, "Not connected yet");
        JsonObject connection = new JsonObject();
        connection.addProperty("identity", str(body, "channel"));
        connection.addProperty("userId", user == null ? "" : str(user, "userId"));
        connection.addProperty("phoneNo", phone.getAsString());
        connection.addProperty("expireAt", String.valueOf(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        connections.add(key, connection);
        return connection;
    }

    /** Makes a one-time code for userName and "delivers" it: the server's output shows it. */
    private void send(String userName) {
        String code = String.valueOf(1000 + ThreadLocalRandom.current().nextInt(9000));
        codes(backend).addProperty(userName, code);
        System.out.println("shop backend: one-time code " + code + " sent to " + userName);
    }

    /** The signed-in account of the call (its "token" header), or null for a visitor. */
    public static JsonObject user(ShopBackend backend, HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) return null;
        JsonObject session = sessions(backend).getAsJsonObject(token);
        return session == null ? null : find(backend, session.get("userId").getAsString());
    }

    /** Who the call is from: the signed-in account's userId, else the visitor's vtoken, else null. */
    public static String owner(ShopBackend backend, HttpExchange exchange) {
        JsonObject user = user(backend, exchange);
        if (user != null) return user.get("userId").getAsString();
        String vtoken = exchange.getRequestHeaders().getFirst("vtoken");
        return vtoken == null || vtoken.isEmpty() ? null : vtoken;
    }

    /** The last code sent to userName, as its mailbox or phone would show it; null if none. */
    public static String sentCode(ShopBackend backend, String userName) {
        JsonElement code = codes(backend).get(userName);
        return code == null ? null : code.getAsString();
    }

    private JsonElement vlogin() {
        JsonObject out = new JsonObject();
        out.addProperty("vtoken", "v-" + UUID.randomUUID());
        out.addProperty("userNo", "V" + (100000 + ThreadLocalRandom.current().nextInt(900000)));
        return out;
    }

    /** Registering needs a new account and logging in a known one; else the code is refused. */
    private JsonElement sendCode(JsonObject body) {
        String userName = str(body, "userName");
        boolean known = find(userName) != null;
        int type = body.has("type") ? body.get("type").getAsInt() : SEND_LOGIN;
        JsonObject out = new JsonObject();
        out.addProperty("isRegister", known);
        if (userName.isEmpty()) {
            out.addProperty("sendResult", false);
            out.addProperty("sendDesc", "Please enter your email or phone number");
        } else if (type == SEND_REGISTER && known) {
            out.addProperty("sendResult", false);
            out.addProperty("sendDesc", "This account is already registered, please log in");
        } else if (type == SEND_LOGIN && !known) {
            out.addProperty("sendResult", false);
            out.addProperty("sendDesc", "This account is not registered yet, please sign up");
        } else {
            send(userName);
            out.addProperty("sendResult", true);
            out.addProperty("sendDesc", "The code has been sent");
        }
        return out;
    }

    /** A code is good once: the one last sent to that account name. */
    private void checkCode(JsonObject body) {
        String userName = str(body, "userName");
        String code = str(body, "code");
        if (code.isEmpty()) throw new ShopBackend.Refused(BAD_REQUEST, "Please enter the verification code");
        if (!code.equals(sentCode(backend, userName))) {
            throw new ShopBackend.Refused(BAD_REQUEST, "The verification code is incorrect or has expired");
        }
        codes(backend).remove(userName);
    }

    private JsonObject account(JsonObject body) {
        JsonObject user = find(str(body, "userName"));
        if (user == null) throw new ShopBackend.Refused(BAD_REQUEST, "This account is not registered yet, please sign up");
        return user;
    }

    private JsonElement login(JsonObject user, JsonObject body, HttpExchange exchange) {
        checkCode(body);
        return session(user, false, vtoken(exchange));
    }

    private JsonElement registerCheck(JsonObject body) {
        if (find(str(body, "userName")) != null) {
            throw new ShopBackend.Refused(BAD_REQUEST, "This account is already registered, please log in");
        }
        // The code is checked here and used by the registration that follows.
        String code = str(body, "code");
        if (!code.isEmpty() && !code.equals(sentCode(backend, str(body, "userName")))) {
            throw new ShopBackend.Refused(BAD_REQUEST, "The verification code is incorrect or has expired");
        }
        JsonObject out = new JsonObject();
        out.addProperty("accountStatus", 0);
        out.add("relationAccountList", new JsonArray());
        return out;
    }

    private JsonElement register(JsonObject body, HttpExchange exchange) {
        String userName = str(body, "userName");
        if (find(userName) != null) throw new ShopBackend.Refused(BAD_REQUEST, "This account is already registered, please log in");
        checkCode(body);
        JsonArray users = backend.data().getAsJsonArray("users");
        JsonObject user = new JsonObject();
        String userId = String.valueOf(10001 + users.size());
        user.addProperty("userId", userId);
        user.addProperty("userNo", "U" + userId);
        boolean phone = body.has("type") && body.get("type").getAsInt() == TYPE_PHONE;
        user.addProperty(phone ? "phone" : "email", userName);
        if (phone) user.addProperty("phonePrefix", str(body, "phonePrefix"));
        JsonObject basic = body.has("basicInfo") && body.get("basicInfo").isJsonObject() ? body.getAsJsonObject("basicInfo") : new JsonObject();
        String nickName = str(basic, "nickName");
        user.addProperty("nickName", nickName.isEmpty() ? userName.replaceAll("@.*", "") : nickName);
        user.addProperty("subscribed", body.has("subscribed") && body.get("subscribed").getAsBoolean());
        user.addProperty("vipLevel", 0);
        users.add(user);
        return session(user, true, vtoken(exchange));
    }

    /** A new session: its tokens, kept by the server, and the account they belong to. */
    private JsonObject session(JsonObject user, boolean registered, String vtoken) {
        String token = "t-" + UUID.randomUUID();
        String refreshToken = "r-" + UUID.randomUUID();
        JsonObject session = new JsonObject();
        session.addProperty("userId", user.get("userId").getAsString());
        session.addProperty("refreshToken", refreshToken);
        session.addProperty("vtoken", vtoken);
        sessions().add(token, session);
        long now = System.currentTimeMillis();
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("refreshToken", refreshToken);
        out.addProperty("tokenExpire", now + 30L * 24 * 3600 * 1000);
        out.addProperty("tokenRefreshTime", now + 7L * 24 * 3600 * 1000);
        out.addProperty("longTimeToken", true);
        out.addProperty("userId", user.get("userId").getAsString());
        out.addProperty("userIdMd5", md5(user.get("userId").getAsString()));
        out.addProperty("email", str(user, "email"));
        out.addProperty("phone", str(user, "phone"));
        out.addProperty("isRegister", registered);
        out.addProperty("isThirdLoginIn", false);
        JsonElement tip = backend.data().get("joinMemberTip");
        boolean showTip = registered && tip != null;
        out.addProperty("showJoinMemberTip", showTip);
        if (showTip) out.add("joinMemberTip", backend.resolve(tip));
        out.addProperty("isAuthStatus", user.has("email"));
        return out;
    }

    private JsonElement refresh(JsonObject body) {
        String refreshToken = str(body, "refreshToken");
        for (Map.Entry<String, JsonElement> entry : sessions().entrySet()) {
            JsonObject session = entry.getValue().getAsJsonObject();
            if (refreshToken.equals(str(session, "refreshToken"))) {
                sessions().remove(entry.getKey());
                return session(find(session.get("userId").getAsString()), false, str(session, "vtoken"));
            }
        }
        throw new ShopBackend.Refused(TOKEN_FAIL, "Your login has expired, please log in again");
    }

    private JsonElement renew(HttpExchange exchange) {
        JsonObject user = user(backend, exchange);
        if (user == null) throw new ShopBackend.Refused(TOKEN_FAIL, "Your login has expired, please log in again");
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject session = sessions().getAsJsonObject(token);
        sessions().remove(token);
        return session(user, false, str(session, "vtoken"));
    }

    /** The accounts that have signed in from this device (its visitor token), most recent last. */
    private JsonElement recentLogins(HttpExchange exchange) {
        String vtoken = vtoken(exchange);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : sessions().entrySet()) {
            JsonObject session = entry.getValue().getAsJsonObject();
            JsonObject user = find(session.get("userId").getAsString());
            if (!vtoken.equals(str(session, "vtoken")) || user == null) continue;
            JsonObject item = new JsonObject();
            boolean phone = user.has("phone");
            item.addProperty("type", phone ? TYPE_PHONE : TYPE_EMAIL);
            item.addProperty("userName", str(user, phone ? "phone" : "email"));
            item.addProperty("nickName", str(user, "nickName"));
            if (phone) item.addProperty("phonePrefix", str(user, "phonePrefix"));
            out.add(item);
        }
        return out;
    }

    /**
     * The me page: the data file's page for a visitor; for a signed-in account, its info, and
     * its counts in the assets and order entries (the value each code names in the account).
     */
    private JsonElement meInfo(HttpExchange exchange) {
        JsonObject page = backend.resolve(backend.data().get("meInfo")).getAsJsonObject();
        JsonObject user = user(backend, exchange);
        JsonObject info = new JsonObject();
        if (user == null) {
            info.addProperty("userNo", "");
            info.addProperty("accountDeleted", false);
            page.add("userInfo", info);
            return page;
        }
        for (String key : new String[]{"userId", "userNo", "nickName", "phone", "email", "vipLevel", "vipName"}) {
            if (user.has(key)) info.add(key, user.get(key));
        }
        info.addProperty("userIdMd5", md5(user.get("userId").getAsString()));
        info.addProperty("accountDeleted", false);
        page.add("userInfo", info);
        JsonObject counts = user.has("counts") ? user.getAsJsonObject("counts") : new JsonObject();
        for (JsonElement e : page.getAsJsonArray("assetInfoList")) count(e.getAsJsonObject(), counts);
        if (page.has("orderInfo")) {
            for (JsonElement e : page.getAsJsonObject("orderInfo").getAsJsonArray("orderStatusList")) count(e.getAsJsonObject(), counts);
        }
        return page;
    }

    /** The privacy choices of the caller (account or visitor), first the data file's defaults. */
    private JsonObject privacy(HttpExchange exchange) {
        String owner = String.valueOf(owner(backend, exchange));
        JsonObject all = child(backend, "userPrivacy");
        if (!all.has(owner)) all.add(owner, backend.data().getAsJsonObject("personalization").deepCopy());
        return all.getAsJsonObject(owner);
    }

    private static void count(JsonObject entry, JsonObject counts) {
        JsonElement value = counts.get(str(entry, "code"));
        entry.addProperty("value", value == null ? "0" : value.getAsString());
    }

    private static String vtoken(HttpExchange exchange) {
        return String.valueOf(exchange.getRequestHeaders().getFirst("vtoken"));
    }

    private JsonObject sessions() {
        return sessions(backend);
    }

    private static JsonObject sessions(ShopBackend backend) {
        return child(backend, "userSessions");
    }

    private static JsonObject codes(ShopBackend backend) {
        return child(backend, "userCodes");
    }

    /** Runtime state kept beside the data file's own keys (not in the file). */
    private static synchronized JsonObject child(ShopBackend backend, String key) {
        JsonObject data = backend.data();
        if (!data.has(key)) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    private JsonObject find(String nameOrId) {
        return find(backend, nameOrId);
    }

    /** The account whose email, phone or userId is nameOrId. */
    private static JsonObject find(ShopBackend backend, String nameOrId) {
        if (nameOrId == null || nameOrId.isEmpty()) return null;
        for (JsonElement e : backend.data().getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (nameOrId.equalsIgnoreCase(str(user, "email")) || nameOrId.equals(str(user, "phone"))
                    || nameOrId.equals(str(user, "userId"))) {
                return user;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) out.append(String.format("%02x", b));
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

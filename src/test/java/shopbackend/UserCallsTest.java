/*
 * Unlike the other backend tests, it starts a new ShopBackend before each test and stops it
 * afterwards, so each test gets its own instance for accounts, codes and sessions. The tests ask
 * for one-time codes, read them back with UserCalls.sentCode, and exchange them for a registration
 * or a login. The session test follows a token through the me page, a refresh, a logout and a
 * renew. call sends GET when there is no body and JSON POST otherwise, adding the token header
 * when one is given.
 */
package shopbackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** The user calls' rules: one-time codes, registration, sessions and the me page they decide. */
public class UserCallsTest {

    private ShopBackend backend;
    /**
     * One HttpClient serves every call a test makes.
     */
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        backend = ShopBackend.start(0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void codesRegisterOnlyNewAccountsAndSignInOnlyKnownOnesOnce() throws Exception {
        String register = "{\"type\":0,\"userName\":\"cleo@example.com\",\"channel\":0}";
        // Type 0 asks for a registration code for an address with no account yet; sentCode then
        // reads that code back from the backend.
        assertTrue(call("/n/api/buyer/basic/otp/sendCode", register, null).getAsJsonObject("data").get("sendResult").getAsBoolean());
        String code = UserCalls.sentCode(backend, "cleo@example.com");
        // The wrong code is refused with 400 before the right one registers; the registration
        // reply sets both isRegister and showJoinMemberTip.
        JsonObject wrong = call("/n/api/buyer/basic/register/byOtp", "{\"type\":1,\"userName\":\"cleo@example.com\",\"code\":\"0000\"}", null);
        assertEquals(400, wrong.get("ret").getAsInt());
        JsonObject made = call("/n/api/buyer/basic/register/byOtp",
                "{\"type\":1,\"userName\":\"cleo@example.com\",\"code\":\"" + code + "\"}", null).getAsJsonObject("data");
        assertTrue(made.get("isRegister").getAsBoolean() && made.get("showJoinMemberTip").getAsBoolean());

        // The account now exists: registering again is refused, and a login code is sent.
        assertFalse(call("/n/api/buyer/basic/otp/sendCode", register, null).getAsJsonObject("data").get("sendResult").getAsBoolean());
        // A login code requested for an address with no account is not sent either.
        JsonObject unknown = call("/n/api/buyer/basic/otp/sendCode", "{\"type\":1,\"userName\":\"nobody@example.com\"}", null);
        assertFalse(unknown.getAsJsonObject("data").get("sendResult").getAsBoolean());
        call("/n/api/buyer/basic/otp/sendCode", "{\"type\":1,\"userName\":\"cleo@example.com\"}", null);
        String login = "{\"type\":1,\"userName\":\"cleo@example.com\",\"code\":\"" + UserCalls.sentCode(backend, "cleo@example.com") + "\"}";
        // The same login body works only once: 200 the first time and 400 the second, so a code is
        // used up by a successful login.
        assertEquals(200, call("/n/api/buyer/basic/login/byOtp", login, null).get("ret").getAsInt());
        assertEquals(400, call("/n/api/buyer/basic/login/byOtp", login, null).get("ret").getAsInt());
    }

    @Test
    public void aSessionShowsItsAccountUntilLogoutAndRefreshReplacesIt() throws Exception {
        // This test logs in with no registration step, so the account already exists when the
        // backend starts.
        call("/n/api/buyer/basic/otp/sendCode", "{\"type\":1,\"userName\":\"ana@example.com\"}", null);
        JsonObject session = call("/n/api/buyer/basic/login/byOtp",
                "{\"type\":1,\"userName\":\"ana@example.com\",\"code\":\"" + UserCalls.sentCode(backend, "ana@example.com") + "\"}", null)
                .getAsJsonObject("data");
        String token = session.get("token").getAsString();
        JsonObject me = call("/n/api/buyer/mk/me/getMeInfo", null, token).getAsJsonObject("data");
        assertEquals("Ana", me.getAsJsonObject("userInfo").get("nickName").getAsString());
        // The me page shows the account's nickname and, as its first asset, the value 2.
        assertEquals("2", me.getAsJsonArray("assetInfoList").get(0).getAsJsonObject().get("value").getAsString());

        // A refresh returns a new token, and the old token then gets a me page whose userInfo has
        // no nickName, not an error envelope.
        JsonObject refreshed = call("/n/api/buyer/basic/user/token/refresh",
                "{\"refreshToken\":\"" + session.get("refreshToken").getAsString() + "\"}", null).getAsJsonObject("data");
        String newToken = refreshed.get("token").getAsString();
        assertFalse(call("/n/api/buyer/mk/me/getMeInfo", null, token).getAsJsonObject("data").getAsJsonObject("userInfo").has("nickName"));
        call("/api/v1/shop/user/logout", null, newToken);
        // After logout the new token also loses its account, and renewing with it returns
        // UserCalls.TOKEN_FAIL.
        assertFalse(call("/n/api/buyer/mk/me/getMeInfo", null, newToken).getAsJsonObject("data").getAsJsonObject("userInfo").has("nickName"));
        assertEquals(UserCalls.TOKEN_FAIL, call("/n/api/buyer/basic/user/token/renew", "{}", newToken).get("ret").getAsInt());
    }

    /** GET without a body, POST with one; token as the app sends it. */
    private JsonObject call(String path, String body, String token) throws Exception {
        // The leading slash is dropped because baseUrl() is joined to the path directly.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path.substring(1)));
        if (token != null) request.header("token", token);
        // Content-Type is set only on POST, since a GET carries no body.
        request = body == null ? request.GET() : request.POST(HttpRequest.BodyPublishers.ofString(body)).header("Content-Type", "application/json");
        return JsonParser.parseString(client.send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }
}

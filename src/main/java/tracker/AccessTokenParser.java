package tracker;

import com.facebook.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Access tokens as the SDK caches them.
 */
public final class AccessTokenParser {

    private AccessTokenParser() {
    }

    /**
     * The token that [json] (the cached form) describes.
     */
    public static AccessToken fromJson(JSONObject json) throws JSONException {
        return AccessToken.Companion.createFromJSONObject$facebook_core_release(json);
    }

    public static boolean isCurrentTokenActive() {
        return AccessToken.isCurrentAccessTokenActive();
    }
}

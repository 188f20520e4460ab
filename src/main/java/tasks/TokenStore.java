package tasks;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.FacebookSdk;

/**
 * The current access token and the preferences it is cached in.
 */
public final class TokenStore {

    private static volatile TokenStore instance;

    public final Cache cache;

    private TokenStore(Context context) {
        this.cache = new Cache(context.getSharedPreferences(AccessTokenManager.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    public static TokenStore getInstance() {
        if (instance == null) {
            synchronized (TokenStore.class) {
                if (instance == null) {
                    instance = new TokenStore(FacebookSdk.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Makes [token] the current token. The SDK keeps the current token cached itself, so
     * [saveToCache] asks for nothing more.
     */
    public void setCurrentAccessToken(AccessToken token, boolean saveToCache) {
        AccessToken.setCurrentAccessToken(token);
    }

    public static final class Cache {
        public final Object sharedPreferences;

        Cache(Object sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }
    }
}

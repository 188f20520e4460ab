package tasks;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileCache;

import org.json.JSONObject;

/**
 * The current user profile and the preferences it is cached in.
 */
public final class ProfileStore {

    private static volatile ProfileStore instance;

    public final Cache cache;

    private ProfileStore(Context context) {
        this.cache = new Cache(context.getSharedPreferences(ProfileCache.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    public static ProfileStore getInstance() {
        if (instance == null) {
            synchronized (ProfileStore.class) {
                if (instance == null) {
                    instance = new ProfileStore(FacebookSdk.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The profile that [json] (the cached form) describes.
     */
    public static Profile fromJson(JSONObject json) {
        return new Profile(json);
    }

    /**
     * Makes [profile] the current profile. The SDK keeps the current profile cached itself, so
     * [saveToCache] asks for nothing more.
     */
    public void setCurrentProfile(Profile profile, boolean saveToCache) {
        Profile.setCurrentProfile(profile);
    }

    public static final class Cache {
        public final Object sharedPreferences;

        Cache(Object sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }
    }
}

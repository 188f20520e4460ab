package scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.FacebookSdk;

/**
 * Checks on the URL schemes the app declares.
 */
public final class SchemeUtils {

    private SchemeUtils() {
    }

    /**
     * Whether an activity of this app opens the auto app link scheme, fb<app id>.
     */
    public static boolean hasAutoAppLinkScheme() {
        Context context = FacebookSdk.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb" + FacebookSdk.getApplicationId() + "://applinks"));
        intent.setPackage(context.getPackageName());
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}

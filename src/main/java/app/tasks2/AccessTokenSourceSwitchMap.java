/*
 * Maps three AccessTokenSource constants, looked up by ordinal, to the indexes 1, 2 and 3; every
 * other constant keeps the array's default of 0.
 */
package app.tasks2;

import com.facebook.AccessTokenSource;

public abstract class AccessTokenSourceSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AccessTokenSource.values().length];
        mapping[AccessTokenSource.FACEBOOK_APPLICATION_WEB.ordinal()] = 1;
        mapping[AccessTokenSource.CHROME_CUSTOM_TAB.ordinal()] = 2;
        mapping[AccessTokenSource.WEB_VIEW.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}

/*
 * Maps the three Instagram AccessTokenSource constants, looked up by ordinal, to the indexes 1, 2
 * and 3; every other constant keeps the array's default of 0.
 */
package app.tasks2;

import com.facebook.AccessTokenSource;

public abstract class InstagramTokenSourceSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AccessTokenSource.values().length];
        mapping[AccessTokenSource.INSTAGRAM_APPLICATION_WEB.ordinal()] = 1;
        mapping[AccessTokenSource.INSTAGRAM_CUSTOM_CHROME_TAB.ordinal()] = 2;
        mapping[AccessTokenSource.INSTAGRAM_WEB_VIEW.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}

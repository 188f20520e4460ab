/*
 * Gives INSTAGRAM the index 1 by ordinal; every other LoginTargetApp value stays at the default 0.
 */
package app.tasks2;

import com.facebook.login.LoginTargetApp;

public abstract class LoginTargetAppSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LoginTargetApp.values().length];
        mapping[LoginTargetApp.INSTAGRAM.ordinal()] = 1;
        $EnumSwitchMapping$0 = mapping;
    }
}

/*
 * Maps SourcePageType ordinals to case numbers: Login 1, Register 2, ThirdCompletion 3 and
 * RelatedAccountsLogin 4. Every other constant keeps 0, and a constant missing at run time is
 * skipped through NoSuchFieldError.
 */
package app.track;

import com.renvovia.business.track.enum_.SourcePageType;

public abstract class SourcePageTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SourcePageType.values().length];
        try {
            mapping[SourcePageType.Login.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SourcePageType.Register.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SourcePageType.ThirdCompletion.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SourcePageType.RelatedAccountsLogin.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all entries are filled.
        $EnumSwitchMapping$0 = mapping;
    }
}

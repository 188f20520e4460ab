/*
 * Makes a TextView display its text in upper case by mapping each of the 26 ASCII lower-case
 * letters to its upper-case form; the stored text is left unchanged.
 */
package com.renvovia.details.upgrade.type;

import android.text.method.ReplacementTransformationMethod;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AllCapsTransformationMethod extends ReplacementTransformationMethod {
    @Override // android.text.method.ReplacementTransformationMethod
    public final char[] getOriginal() {
        // Index i here pairs with index i of getReplacement, so both strings must keep the same
        // length and order; "shop 2u" displays as "SHOP 2U", and letters outside a to z pass
        // through unchanged.
        return "abcdefghijklmnopqrstuvwxyz".toCharArray();
    }

    @Override // android.text.method.ReplacementTransformationMethod
    public final char[] getReplacement() {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }
}

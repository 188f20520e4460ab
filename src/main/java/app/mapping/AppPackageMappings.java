/*
 * Fixed lookup tables keyed by package name: display labels, partner packages, AppInfo
 * content-provider URIs, a one-entry partner map, a two-package list and short codes. All are
 * read-only Kotlin collections built once when the class loads.
 */
package app.mapping;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class AppPackageMappings {
    /**
     * com.savana.me has no label, so a lookup for it returns null.
     */
    public static final Map appLabels = MapsKt.mapOf(TuplesKt.to("com.renvovia", "RENVOVIA_APP"), TuplesKt.to("com.savana.in", "X_APP"));

    /**
     * Not symmetric: com.savana.me maps to com.renvovia, but com.renvovia maps back only to
     * com.savana.in.
     */
    public static final Map partnerPairs = MapsKt.mapOf(TuplesKt.to("com.savana.in", "com.renvovia"), TuplesKt.to("com.savana.me", "com.renvovia"), TuplesKt.to("com.renvovia", "com.savana.in"));
    public static final Map providerUris = MapsKt.mapOf(TuplesKt.to("com.renvovia", "content://com.renvovia.provider.AppInfo"), TuplesKt.to("com.savana.in", "content://com.savana.in.provider.AppInfo"), TuplesKt.to("com.savana.me", "content://com.savana.me.provider.AppInfo"));
    /**
     * Holds only the com.savana.in entry of partnerPairs.
     */
    public static final Map singlePartnerPairs = MapsKt.mapOf(TuplesKt.to("com.savana.in", "com.renvovia"));
    public static final List listedPackages = CollectionsKt.listOf((Object[]) new String[]{"com.savana.in", "com.savana.me"});

    /**
     * Has the same two keys as appLabels.
     */
    public static final Map shortNames = MapsKt.mapOf(TuplesKt.to("com.renvovia", "ubin"), TuplesKt.to("com.savana.in", "ubxin"));
}

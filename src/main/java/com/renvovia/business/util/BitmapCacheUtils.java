/*
 * Formats badge text and keeps one bitmap slot held by weak reference.
 */
package com.renvovia.business.util;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public abstract class BitmapCacheUtils {
    public static WeakReference<Bitmap> cachedBitmap = new WeakReference<>(null);

    public static String formatBadgeCount(int count, boolean showPlus) {
        // For example, 150 gives "99+" with showPlus or "99" without; 99 or less is printed as is.
        if (count > 99) {
            return showPlus ? "99+" : "99";
        }
        return String.valueOf(count);
    }

    public static Bitmap getCachedBitmap() {
        // Returns null if no bitmap was set or the bitmap has been garbage collected.
        return cachedBitmap.get();
    }

    public static void setCachedBitmap(Bitmap bitmap) {
        cachedBitmap = new WeakReference<>(bitmap);
    }
}

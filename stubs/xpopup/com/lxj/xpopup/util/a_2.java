// Stand-in for XPopup's XPopupUtils under the name a_2 (com.lxj.xpopup, not served): b draws a text
// field's underline background, g gives the app window's width.
package com.lxj.xpopup.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;

public final class a_2 {
    private a_2() {}

    /** A drawable as wide as the field with a 2px line of the colour along its bottom. */
    public static BitmapDrawable b(Resources resources, int width, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_4444);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(bitmap).drawRect(0f, 18f, width, 20f, paint);
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        drawable.setGravity(android.view.Gravity.BOTTOM);
        return drawable;
    }

    public static int g(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getCurrentWindowMetrics().getBounds().width();
    }
}

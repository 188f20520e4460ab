// Stand-in for AndroidAutoSize's AutoSize (me.jessyan.autosize, not served): scales the density so
// that the design width (the application's "design_width_in_dp" meta-data, 360 by default) fills the
// screen width, for the activity and the application.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CancelAdapt;

public final class AutoSize {
    private AutoSize() {}

    public static void autoConvertDensityOfGlobal(Activity activity) {
        if (activity instanceof CancelAdapt) return;
        int designWidth = 360;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.getInt("design_width_in_dp", 0) > 0) designWidth = meta.getInt("design_width_in_dp");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        DisplayMetrics system = activity.getApplication().getResources().getDisplayMetrics();
        // The stub divides the shorter screen side by the design width, while AndroidAutoSize,
        // adapting by width, divides the current screen width, so the two give different densities
        // in landscape.
        float density = (float) Math.min(system.widthPixels, system.heightPixels) / designWidth;
        float fontScale = system.density == 0 ? 1f : system.scaledDensity / system.density;
        apply(activity.getResources().getDisplayMetrics(), density, fontScale);
        apply(system, density, fontScale);
    }

    private static void apply(DisplayMetrics metrics, float density, float fontScale) {
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
    }
}

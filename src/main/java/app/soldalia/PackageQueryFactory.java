/*
 * Wraps a Context for two jobs: thin PackageManager lookups with a check on the caller, and
 * choosing which MediaCodec adapter factory builds an adapter for a codec configuration. The
 * lookup methods pass flags and package name straight to PackageManager and let
 * NameNotFoundException propagate. createAdapter takes the asynchronous path, built from a pair of
 * per-track-type holders, on newer platforms and otherwise hands the configuration to a fallback
 * factory.
 */
package app.soldalia;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.Format;

import codec.CbCheckClickListener;
import codec.CronetInitHolder;
import codec.DoNotRemindClickListener;

import codecfactory.ConfirmClickListener;

import com.lzf.easyfloat.utils.a_2;

import java.io.IOException;

import media.CodecConfiguration;

import mediautil.MediaLog;
import androidx.media3.common.util.Util;

import com.google.android.gms.common.util.PlatformVersion;

public final class PackageQueryFactory implements CbCheckClickListener {

    public final Context context;

    public PackageQueryFactory(Context context) {
        this.context = context;
    }

    /**
     * Arguments are flags first, then package name, the reverse of PackageManager's own order.
     */
    public ApplicationInfo getApplicationInfo2(int i, String str) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(str, i);
    }

    public PackageInfo getPackageInfo2(int i, String str) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, i);
    }

    public boolean isCallerInstantApp() {
        // Outside a binder transaction this is this process's own uid, so the first branch is
        // taken.
        int callingUid = Binder.getCallingUid();
        Context context = this.context;
        // A call from this process asks about this app itself through the helper.
        if (callingUid == android.os.Process.myUid()) {
            return AndroidUtils.isInstantApp2(context);
        }
        // PackageManager.isInstantApp(String) needs API 26; below it, or when the uid has no
        // package name, the answer is false.
        if (PlatformVersion.isAtLeastO()) {
            String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    // Asynchronous adapter on API 31+, or on Amazon TV devices from API 28; otherwise the fallback factory.
    @Override
    public DoNotRemindClickListener createAdapter(CodecConfiguration configuration) throws IOException {
        // Example: SDK 34 goes async; SDK 28 on an Amazon TV goes async; SDK 30 elsewhere, or
        // anything below 23, uses the fallback.
        int i = Util.SDK_INT;
        if (i >= 23) {
            if (i >= 31) {
                Format format = (Format) configuration.format;
                // Both holders get the same track type and differ only in their second argument.
                int trackType = MimeTypes.getTrackType(format.sampleMimeType);
                MediaLog.log("Creating an asynchronous MediaCodec adapter for track type " + Util.getTrackTypeString(trackType));
                return new ConfirmClickListener(new CronetInitHolder(trackType, 0), 13, new CronetInitHolder(trackType, 1), false).createAdapter(configuration);
            }
            Context context = this.context;
            // A null context skips the Amazon TV feature check and falls through to the fallback.
            if (context != null && i >= 28 && context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
                Format format2 = (Format) configuration.format;
                int trackType2 = MimeTypes.getTrackType(format2.sampleMimeType);
                MediaLog.log("Creating an asynchronous MediaCodec adapter for track type " + Util.getTrackTypeString(trackType2));
                return new ConfirmClickListener(new CronetInitHolder(trackType2, 0), 13, new CronetInitHolder(trackType2, 1), false).createAdapter(configuration);
            }
        }
        // Reached below API 23, on 23 to 30 without the Amazon TV feature, or with a null context.
        return new a_2(29).k(configuration);
    }
}

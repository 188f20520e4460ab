/*
 * Produces an advertising id for the device and falls back to the cached device uid. fetchAdId
 * queries Play services on every call and records whether ad tracking is allowed. getAdId wraps it
 * with a process-wide cache, so only the first call does the query.
 */
package com.renvovia.business.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper;

import app.context.AppContext;
import app.device.EnvManager;

import java.io.IOException;

public abstract class AdvertisingIdHelper {
    public static volatile String cachedAdId;

    public static String fetchAdId(Context context) {
        AdvertisingIdClient.Info advertisingIdInfo = null;
        try {
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.getMessage();
            EnvManager.isDebug();
        }
        if (advertisingIdInfo != null) {
            String id = advertisingIdInfo.getId();
            boolean isLimitAdTrackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled();
            // Stored as the inverse of the limit-tracking flag, so true means ad tracking is
            // allowed.
            AppCacheHelper.putBooleanPref(AppContext.getApplication(), "ad_id_enable", !isLimitAdTrackingEnabled);
            // Zeroed ids are replaced by the device uid with a marker suffix
            if ("00000000-0000-0000-0000-000000000000".equals(id)) {
                // With tracking limited the result is uid + "_R", otherwise uid + "_Z"; the
                // shorter form below uses "_SR" and "_SZ" in the same way.
                if (isLimitAdTrackingEnabled) {
                    return AppCacheHelper.getDeviceUid() + "_R";
                }
                return AppCacheHelper.getDeviceUid() + "_Z";
            }
            if ("0000-0000".equals(id)) {
                if (isLimitAdTrackingEnabled) {
                    return AppCacheHelper.getDeviceUid() + "_SR";
                }
                return AppCacheHelper.getDeviceUid() + "_SZ";
            }
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return AppCacheHelper.getDeviceUid();
    }

    public static synchronized String getAdId(Context context) {
        // The whole method is synchronized, so concurrent first callers run fetchAdId once, and
        // later calls return the stored value without another query.
        if (cachedAdId != null) {
            return cachedAdId;
        }
        String adId = fetchAdId(context);
        cachedAdId = adId;
        return adId;
    }
}

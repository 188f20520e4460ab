/*
 * Adjust listener that forwards the advertising id, once read, to MainStartup.addAdjustIdHeader.
 */
package com.renvovia.startup;

import com.adjust.sdk.OnAdidReadListener;

public final class AdidReadCallback implements OnAdidReadListener {
    @Override // com.adjust.sdk.OnAdidReadListener
    public final void onAdidRead(String adid) {
        MainStartup.addAdjustIdHeader(adid);
    }
}

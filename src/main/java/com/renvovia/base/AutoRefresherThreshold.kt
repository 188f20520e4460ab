package com.renvovia.base

import util.DensityUtils

/**
 * Auto-refresh threshold, read by key on first use.
 */
internal val AutoRefresherThreshold by lazy {
    // Read once on first use; later changes under this key are not seen.
    DensityUtils.getLong("com_renvovia_app_auto_refresh_threshold")
}

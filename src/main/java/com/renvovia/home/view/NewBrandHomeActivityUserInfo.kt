/*
 * Suspends while collecting the user main-info flow from MeRepo into a b_2 collector bound to this
 * activity.
 */
package com.renvovia.home.view

import androidx.slidingpanelayout.widget.b_2
import com.renvovia.android.domain.me.impl.MeRepoImpl as MeRepo

internal suspend fun NewBrandHomeActivity.loadUserMainInfo() {
    MeRepo.getUserMainInfoData().collect(b_2(this, 10))
}

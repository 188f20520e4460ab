package com.renvovia.android.domain.user.impl

import com.renvovia.android.domain.me.impl.MeRepoImpl
import kotlinx.coroutines.launch

object UserInfoRepository {
    /**
     * Loads the user's main info from the network again; the result goes to the cache the me page
     * reads.
     */
    fun refreshUserInfo() {
        UserDomainImpl.scope.launch { MeRepoImpl.getUserMainInfoData().collect {} }
    }
}

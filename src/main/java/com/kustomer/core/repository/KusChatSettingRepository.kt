package com.kustomer.core.repository

import com.kustomer.core.models.KusChatSetting
import com.kustomer.core.models.KusResult

/** The organisation's chat settings for the app's brand. */
interface KusChatSettingRepository {
    suspend fun getChatSettings(): KusResult<KusChatSetting>
}

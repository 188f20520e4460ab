package com.dranebex.core.repository

import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusResult

/** The organisation's chat settings for the app's brand. */
interface KusChatSettingRepository {
    suspend fun getChatSettings(): KusResult<KusChatSetting>
}

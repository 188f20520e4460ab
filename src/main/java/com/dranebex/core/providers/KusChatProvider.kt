package com.dranebex.core.providers

import com.dranebex.core.models.KusChatAvailability
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusResult
import com.dranebex.core.repository.KusChatSettingRepository

/** The chat as the screens read it: the organisation's chat settings and whether chat is on. */
class KusChatProvider internal constructor(
    private val chatSettingRepository: KusChatSettingRepository,
) {
    /** Loads the chat settings, so a later screen finds them; a failed load is tried again here. */
    suspend fun init() {
        chatSettingRepository.getChatSettings()
    }

    suspend fun getChatSettings(): KusResult<KusChatSetting> = chatSettingRepository.getChatSettings()

    /** Disabled when the organisation turned chat off; an unreadable setting is passed on as the error. */
    suspend fun isChatAvailable(): KusResult<KusChatAvailability> =
        when (val settings = chatSettingRepository.getChatSettings()) {
            is KusResult.Success ->
                KusResult.Success(if (settings.data.enabled) KusChatAvailability.KUS_ONLINE else KusChatAvailability.KUS_DISABLED)
            is KusResult.Error -> settings
            KusResult.Loading -> KusResult.Loading
        }
}

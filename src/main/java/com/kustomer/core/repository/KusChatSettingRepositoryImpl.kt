package com.kustomer.core.repository

import com.kustomer.core.KustomerCore
import com.kustomer.core.models.KusChatSetting
import com.kustomer.core.models.KusResult
import com.kustomer.core.network.api.KusPublicChatApi
import com.kustomer.core.utils.log.KusLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the chat settings of [brandId] once; later calls get the same settings. A failed read is
 * not kept, so the next call asks the server again.
 */
internal class KusChatSettingRepositoryImpl(
    private val service: KusPublicChatApi,
    private val brandId: String?,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : KusChatSettingRepository {

    private var settings: KusResult.Success<KusChatSetting>? = null

    override suspend fun getChatSettings(): KusResult<KusChatSetting> = settings
        ?: withContext(ioDispatcher) {
            try {
                KusResult.Success(service.getChatSettings(brandId)).also {
                    settings = it
                    KustomerCore.orgId = it.data.orgId
                }
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while fetching chat settings", exception)
                KusResult.Error(exception)
            }
        }
}

/*
 * Cleans and reorders home page data from the repository and keeps per-resource exposure counts in
 * a local database. getHomePageData drops modules without materials, then reorders each module's
 * materials on the IO dispatcher through processList. increaseResourceExposeTimes inserts or
 * updates one exposure row per resource id, and swallows any failure.
 */
package com.renvovia.android.domain.home.impl

import com.renvovia.android.domain.home.db.HomeDataBase
import com.renvovia.android.domain.home.dto.HomeDto
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.ResourceImageData
import com.renvovia.common.net.model.HttpResponse
import app.context.AppContext
import app.material.HomeMaterialExposeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.HomeRepository

object HomeDomainImpl {
    /**
     * Created on first access and shared by every call.
     */
    val homeRepository by lazy { HomeRepository() }
    init {
        GlobalScope.launch(Dispatchers.IO) { }
    }

    suspend fun getHomePageData(
        channelId: String?,
        pageNum: Int,
        lastTime: Long?,
        sortType: String?
    ): HttpResponse<HomeDto> {
        val response = homeRepository.getHomePageData(channelId, pageNum, lastTime, sortType)
        // A failed response goes back unchanged, without filtering or reordering.
        if (!response.isSuccess) {
            return response
        }
        val data = response.data
        val moduleList = response.data?.moduleList?.toMutableList()
        // Removes modules whose material list is either null or empty.
        moduleList?.removeAll { it.materialList.isNullOrEmpty() }
        val dto = data?.copy(moduleList = moduleList)
        // 逐个模块重新排序物料
        dto?.moduleList?.forEach { resortMaterialList(it) }
        response.data = dto
        return response
    }

    private suspend fun resortMaterialList(module: HomeModule) {
        withContext(Dispatchers.IO) {
            // The map is empty here, so processList drops no normal-pinned entries for
            // experiments.
            module.materialList = module.materialList?.processList(emptyMap())
        }
    }

    suspend fun increaseResourceExposeTimes(
        resourceId: String?,
        count: Int,
        duration: Long?
    ) {
        // Any exception from the database work is swallowed, so callers never see a failure.
        runCatching {
            val dao = HomeDataBase.getInstance(AppContext.getApplication()).getHomeMaterialExposeDao()
            val existingEntity = dao.queryByResourceId(resourceId)
            // With no existing row and a null resourceId, the block returns early and nothing is
            // inserted.
            if (existingEntity == null) {
                // 记录不存在，创建新记录
                val newEntity = HomeMaterialExposeEntity(
                    resourceId ?: return@runCatching,
                    System.currentTimeMillis(),
                    duration ?: 0L,
                    count
                )
                HomeDataBase.getInstance(AppContext.getApplication()).getHomeMaterialExposeDao()
                    .addExposeRecord(newEntity)
            } else {
                // 记录已存在，检查是否已过期（duration 单位为秒）
                val expiryTime = existingEntity.exposeTimestamp + existingEntity.duration * 1000
                if (expiryTime < System.currentTimeMillis()) {
                    // 已过期，更新曝光次数和时间戳
                    val updatedEntity = HomeMaterialExposeEntity.copy(existingEntity,
                        existingEntity.exposeCount + count,
                        System.currentTimeMillis(),
                        duration ?: 0L
                    )
                    HomeDataBase.getInstance(AppContext.getApplication()).getHomeMaterialExposeDao()
                        .updateExposeCount(updatedEntity)
                }
                //未过期则不更新
            }
        }
    }

    private const val SORT_NORMAL_DEFAULT = "1"
    private const val SORT_ALWAYS_PIN = "-1"

    /**
     * 并集处理
     * 批量处理
     */
    fun List<ResourceImageData>.processList(experimentMap: Map<String, String>): List<ResourceImageData> {
        val groupMap: Map<String, List<ResourceImageData>> = this.groupBy {
            // Always-pin is checked first, so an item flagged both ways goes only into the
            // always-pin group.
            when {
                it.isAlwaysPin -> SORT_ALWAYS_PIN
                it.isNormalPin -> SORT_NORMAL_DEFAULT
                else -> ""
            }
        }

        val alwaysPinList = groupMap[SORT_ALWAYS_PIN]
        val normalPinList = groupMap[SORT_NORMAL_DEFAULT]?.toMutableList()?.apply {
            removeAll { experimentMap.containsKey(it.material.resourceId) }
        }
        // Unpinned items whose resource id matches a pinned item are removed, so one resource is
        // not listed twice.
        val defaultList = groupMap[""]?.toMutableList()?.apply {
            alwaysPinList?.let { pinList ->
                val alwaysPinListId = pinList.map { it.material.resourceId }
                removeAll { alwaysPinListId.contains(it.material.resourceId) }
            }
            normalPinList?.let { pinList ->
                val normalPinListListId = pinList.map { it.material.resourceId }
                removeAll { normalPinListListId.contains(it.material.resourceId) }
            }
        }
        // Example: items D1, A1 (always-pin), N1 (normal-pin) come back as A1, N1, D1. Within each
        // group, the original order is kept.
        return (alwaysPinList ?: emptyList()) + (normalPinList ?: emptyList()) + (defaultList
            ?: emptyList())
    }
}

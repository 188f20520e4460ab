package com.renvovia.android.domain.home.db

import app.material.HomeMaterialExposeEntity

/**
 * Exposure records of home materials, one per resource id.
 */
interface HomeMaterialExposeDao {
    fun queryByResourceId(resourceId: String?): HomeMaterialExposeEntity?

    fun addExposeRecord(entity: HomeMaterialExposeEntity)

    fun updateExposeCount(entity: HomeMaterialExposeEntity)
}

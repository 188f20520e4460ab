package com.renvovia.android.infrastructure.component.biz.filter

import com.renvovia.business.body.list.OptionListBody
import com.renvovia.common.util.GsonUtils

/** A JSON deep copy of this option with the chosen price range, leaving the source option as it is. */
internal fun OptionListBody.copy(selectedPriceBegin: Int?, selectedPriceEnd: Int?): OptionListBody =
    GsonUtils.gson.fromJson(GsonUtils.toJson2(this), OptionListBody::class.java).also {
        it.selectedPriceBegin = selectedPriceBegin
        it.selectedPriceEnd = selectedPriceEnd
    }

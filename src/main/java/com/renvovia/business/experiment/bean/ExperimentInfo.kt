/*
 * Gson model of the experiment payload; @Keep stops shrinking from renaming the fields Gson maps
 * reflectively.
 */
package com.renvovia.business.experiment.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExperimentInfo(
    val itemDetail: ItemDetail?,
    @SerializedName("new_register_login_ab")val newRegisterLoginAb: NewRegisterLoginAb?,
)

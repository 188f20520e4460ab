/*
 * Whether the register/login experiment was hit, and its id, both nullable.
 */
package com.renvovia.business.experiment.bean

import androidx.annotation.Keep

@Keep
data class NewRegisterLoginAb(
    val hit: Boolean?,  // 是否命中实验
    val id: String?,    // 实验id
)

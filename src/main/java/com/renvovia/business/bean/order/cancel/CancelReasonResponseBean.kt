package com.renvovia.business.bean.order.cancel

/**
 * The cancel dialog's content: reminders shown above, and the reasons to choose from.
 */
data class CancelReasonResponseBean(
    val infoList: List<Info>?,
    val reasonInfoVOList: List<ReasonInfoVO>?,
)

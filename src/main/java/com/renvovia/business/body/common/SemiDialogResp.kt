package com.renvovia.business.body.common

/**
 * Body of the semi dialog request; a null info means there is nothing to show.
 */
data class SemiDialogResp(
    val info: SemiDialogInfo?
)

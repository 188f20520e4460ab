/*
 * One labelled value in a diagnosis card, with a status that defaults to SUCCESS.
 */
package com.renvovia.user.main.view

data class DetailItem @JvmOverloads constructor(
    val label: String,
    val value: String,
    val status: NetworkDiagnosisActivity.DiagnosisCardStatus = NetworkDiagnosisActivity.DiagnosisCardStatus.SUCCESS,
)

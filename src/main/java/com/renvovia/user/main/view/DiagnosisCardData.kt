/*
 * Data for one diagnosis card: its id, icon and texts, overall status, detail rows, and whether it
 * is expanded (false by default).
 */
package com.renvovia.user.main.view

data class DiagnosisCardData(
    val id: String,
    val icon: String,
    val title: String,
    val subtitle: String,
    val status: NetworkDiagnosisActivity.DiagnosisCardStatus,
    val details: ArrayList<DetailItem>,
    val isExpanded: Boolean = false,
)

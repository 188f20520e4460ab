/*
 * Receives a finished network diagnosis and writes it into b0_2.c, but only when constructed with
 * saveResult set to true.
 */
package com.renvovia.details.upgrade.activity

import androidx.work.b0_2
import callback.DiagnosisListener
import com.renvovia.android.library.network.diagnosis.DiagnosisResult

class DiagnosisCallback(private val saveResult: Boolean) : DiagnosisListener(0) {
    override fun onDiagnosisComplete(result: DiagnosisResult) {
        if (saveResult) {
            b0_2.c = result
        }
    }
}

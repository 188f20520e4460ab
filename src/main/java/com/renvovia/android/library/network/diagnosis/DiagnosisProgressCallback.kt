package com.renvovia.android.library.network.diagnosis

/**
 * Follows a network diagnosis: its start, each stage's progress (0-100), a failed stage and the
 * final result. Only the result must be handled.
 */
interface DiagnosisProgressCallback {
    fun onDiagnosisStart() {}

    fun onProgressUpdate(stage: DiagnosisStage, progress: Int, vararg data: Any?) {}

    fun onDiagnosisError(stage: DiagnosisStage, error: String?) {}

    fun onDiagnosisComplete(result: DiagnosisResult)
}

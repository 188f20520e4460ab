package callback

import com.renvovia.android.library.network.diagnosis.DiagnosisProgressCallback

/**
 * A network diagnosis listener that only needs the final result; start, progress and errors are
 * ignored. [mode] tells which caller started the diagnosis.
 */
abstract class DiagnosisListener(val mode: Int) : DiagnosisProgressCallback

package diagnosis

import androidx.camera.camera2.internal.a2_2
import androidx.camera.camera2.internal.compat.f_2
import com.renvovia.android.library.network.diagnosis.DiagnosisProgressCallback
import com.renvovia.android.library.network.diagnosis.DiagnosisResult
import com.renvovia.android.library.network.diagnosis.DiagnosisStage
import com.renvovia.user.main.view.NetworkDiagnosisActivity
import com.renvovia.user.main.view.NetworkDiagnosisRunnable

/**
 * Shows a manual network diagnosis on its screen. Every callback hands its work to runOnUiThread,
 * so the screen is updated on the main thread whichever thread reports; [detailed] goes with the
 * result.
 */
class NetworkDiagnosisCallback(
    private val activity: NetworkDiagnosisActivity,
    private val detailed: Boolean,
) : DiagnosisProgressCallback {

    override fun onDiagnosisStart() {
        activity.runOnUiThread(NetworkDiagnosisRunnable(activity, 1))
    }

    override fun onProgressUpdate(stage: DiagnosisStage, progress: Int, vararg data: Any?) {
        activity.runOnUiThread { NetworkDiagnosisActivity.updateProgress(activity, progress) }
    }

    override fun onDiagnosisError(stage: DiagnosisStage, error: String?) {
        activity.runOnUiThread(f_2(activity, 13, stage, error))
    }

    override fun onDiagnosisComplete(result: DiagnosisResult) {
        activity.runOnUiThread(a2_2(activity, result, detailed, 3))
    }
}

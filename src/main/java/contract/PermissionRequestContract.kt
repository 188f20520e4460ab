/*
 * Serves two kinds of launch, chosen by mode. Mode 0 requests the one permission named by the
 * input string. Any other mode launches the given Intent unchanged and returns its result code and
 * data as a Pair. In mode 0 a permission that is already granted yields true without building a
 * reply, and a reply counts as granted when any returned grant result is granted.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Pair
import androidx.core.content.ContextCompat as ColorCompat

/**
 * Mode 0 requests a single permission; any other mode starts the given intent for a result.
 */
class PermissionRequestContract(m: Int) : ActivityContract() {

    val mode: Int

    companion object {
        private const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"

        private const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }

    init {
        mode = m
    }

    override fun createIntent(context: Context, input: Any): Intent {
        if (mode == 0){
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra(EXTRA_PERMISSIONS, arrayOf(input as String))
        }else{
            return input as Intent
        }
    }

    override fun getSynchronousResult(
        context: Context,
        input: Any
    ): SynchronousResult? {
        if (mode == 0){
            // A permission that is not yet granted returns null, so no immediate answer is given.
            if (ColorCompat.checkSelfPermission(context, input as String)
                == PackageManager.PERMISSION_GRANTED
            ) {
                return SynchronousResult(true)
            }
            return null
        }else{
            return super.getSynchronousResult(context, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any {
        if (mode == 0){
            // A missing intent, a result code other than OK, or an empty or absent grant array all
            // yield false rather than throwing.
            return if (intent == null || resultCode != Activity.RESULT_OK) {
                false
            } else {
                val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)

                if (grantResults == null || grantResults.isEmpty()) false else grantResults.any { it == PackageManager.PERMISSION_GRANTED }
            }
        }else{
            return Pair.create<Int?, Intent?>(resultCode, intent)
        }
    }
}

/*
 * createIntent builds the launch intent, getSynchronousResult may answer at once (null by
 * default), and parseResult turns the reply into an output.
 */
package contract

import android.content.Context
import android.content.Intent

abstract class ActivityContract {

    abstract fun createIntent(
        context: Context,
        input: Any
    ): Intent

    open fun getSynchronousResult(
        context: Context,
        input: Any
    ): SynchronousResult? {
        return null
    }

    abstract fun parseResult(resultCode: Int, intent: Intent?): Any


}

package app.tasks2

import android.content.Intent

/**
 * The result an activity returned: its code and data.
 */
class ActivityResultData(val resultCode: Int, val data: Intent?)

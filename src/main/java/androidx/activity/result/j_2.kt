package androidx.activity.result

import com.renvovia.common.net.model.ErrorData

/**
 * What the goods detail error row shows: a and b are the error's ids (b is the code the row checks
 * for goods not found, 801 and 802), c the tip text, d the server's error data.
 */
class j_2 {
    var a: Int = 0
    var b: Int = 0
    var c: String? = null
    var d: ErrorData? = null
}

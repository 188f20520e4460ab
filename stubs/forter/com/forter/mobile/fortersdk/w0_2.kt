// Stand-in for the Forter SDK's device-id accessor (not served): with no fraud SDK there is no
// Forter device id, so L() gives "".
package com.forter.mobile.fortersdk

object w0_2 {
    @JvmStatic
    fun L(): String = ""
}

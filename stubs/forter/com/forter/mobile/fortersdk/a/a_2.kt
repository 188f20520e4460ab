// Stand-in for the Forter SDK's navigation tracker (not served): with no fraud service nothing is
// sent.
package com.forter.mobile.fortersdk.a

import com.forter.mobile.fortersdk.models.NavigationType

object a_2 {
    @JvmStatic
    fun c(type: NavigationType, name: String) {
    }
}

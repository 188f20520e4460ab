package com.renvovia.android.library.bee.expose

import com.renvovia.library.bean.NbEventBean

/**
 * Turns the data bound to an exposed or clicked view into the event to report (null reports nothing).
 */
interface ExposeConverter {
    fun convert(t: Any): NbEventBean?
}

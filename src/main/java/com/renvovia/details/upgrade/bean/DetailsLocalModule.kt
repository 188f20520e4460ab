/*
 * Serializable holder for a list of detail module items, with serialVersionUID pinned to -1.
 */
package com.renvovia.details.upgrade.bean

import com.renvovia.business.body.details.DetailsMainDataResponseNew
import java.io.Serializable

data class DetailsLocalModule(
    val modules: List<DetailsMainDataResponseNew.ModuleItem>
): Serializable {

    companion object {
        private const val serialVersionUID = -1L
    }
}

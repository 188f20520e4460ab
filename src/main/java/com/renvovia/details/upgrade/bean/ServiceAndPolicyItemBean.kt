/*
 * Serializable row model for service and policy content: rich text, optional return-policy dialog
 * data, icon and expand flag. emptySpace is a var, so it can be set after construction.
 */
package com.renvovia.details.upgrade.bean

import com.renvovia.business.body.details.DetailsMainDataResponseNew
import com.renvovia.business.body.details.ReturnPolicyInfo
import java.io.Serializable

data class ServiceAndPolicyItemBean(
    val richContent: String,
    val returnDialog: ReturnPolicyInfo?,
    val goodsId: Int = 0,
    val icon:String?,
    val expand:Boolean? = false,
    var emptySpace: DetailsMainDataResponseNew.EmptySpaceObject? = null

): Serializable {

    /**
     * Always returns 12, whatever the row's content.
     */
    fun getSpanSize():Int {
        return 12
    }

    companion object {
        private const val serialVersionUID = -1L
    }
}

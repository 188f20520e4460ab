/*
 * Action for a dialog's second button: it routes to the button's link with the owner's context,
 * and does nothing if the link is null or empty.
 */
package com.renvovia.details.upgrade.type

import com.renvovia.details.upgrade.type.ServicePolicyProvider as ItemServiceAndPolicy
import com.renvovia.business.body.details.DialogButton
import jp.RouterHelper

internal class ItemServiceAndPolicySecondButtonAction(
    private val button: DialogButton,
    private val owner: ItemServiceAndPolicy,
) : () -> Unit {
    override fun invoke() {
        if (!button.link.isNullOrEmpty()) {
            // orEmpty only satisfies the type, since the link was checked above.
            RouterHelper.navigate(owner.mContext, button.link.orEmpty())
        }
    }
}

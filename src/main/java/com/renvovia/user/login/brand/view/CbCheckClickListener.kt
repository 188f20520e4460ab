package com.renvovia.user.login.brand.view

/**
 * Told the new state each time the subscribe check box of a third-party completion drawer is
 * tapped.
 */
fun interface CbCheckClickListener {
    fun onCheckClick(isChecked: Boolean)
}

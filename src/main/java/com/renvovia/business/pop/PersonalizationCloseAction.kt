package com.renvovia.business.pop

/**
 * Runs after a successful close-guide update: closes every bottom pop.
 */
object PersonalizationCloseAction : () -> Unit {

    override fun invoke() {
        BottomPopHelper.removeAll()
    }
}

/*
 * A load state tagged with a string, appended by toString after '#'.
 */
package com.renvovia.android.libray.paging

/**
 * 特定状态，结合状态LoadStates使用
 */
class LoadStateNamed constructor(val state: String) : LoadStates() {
    override fun toString(): String {
        return super.toString() + "#" + state
    }
}

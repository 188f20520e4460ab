/*
 * A load state holding an error; toString appends its message.
 */
package com.renvovia.android.libray.paging

/**
 * 封装错误
 */
class LoadStateError constructor(val error: Throwable) : LoadStates() {
    override fun toString(): String {
        return super.toString() + "#" + error.message
    }
}

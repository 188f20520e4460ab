package com.kustomer.ui.utils.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

/** Makes the view visible. */
internal fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view but keeps its space in the layout. */
internal fun View.hide() {
    visibility = View.INVISIBLE
}

/** Hides the view and takes it out of the layout. */
internal fun View.remove() {
    visibility = View.GONE
}

/** Closes the soft keyboard attached to this view's window. */
internal fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/** Focuses this view and opens the soft keyboard for it. */
internal fun View.forceShowKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

/** Shows a short toast with [message]. */
internal fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

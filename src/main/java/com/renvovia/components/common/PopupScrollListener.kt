package com.renvovia.components.common

import android.view.View
import android.view.ViewTreeObserver
import com.facebook.login.widget.j_2
import app.fensatix.FensaTix

/**
 * view must be a () -> Unit for tags 0 to 2 and a j_2 otherwise, or the cast throws on the first
 * scroll.
 */
class PopupScrollListener(private val view: Any, private val tag: Int) :
    ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        // tags 0-2 wrap a callback; any other tag wraps a popup whose arrows follow its position
        when (tag) {
            1 -> {
                (this.view as (() -> Unit)).invoke()
            }

            2 -> {
                (this.view as (() -> Unit)).invoke()
            }

            0 -> {
                (this.view as (() -> Unit)).invoke()
            }

            else -> {
                val popup = this.view as j_2
                // Skipped while FensaTix flags j_2. Anything thrown inside is handed to
                // FensaTix instead of propagating.
                if (!FensaTix.isObjectCrashing(j_2::class.java)) {
                    try {
                        // Acts only while popup.b yields a non-null value and the popup window is
                        // showing.
                        if (popup.b.get() != null) {
                            val popupWindow = popup.e
                            if (popupWindow != null && popupWindow.isShowing) {
                                // Exactly one arrow is visible: b when the popup sits above its
                                // anchor, a when it sits below.
                                if (popupWindow.isAboveAnchor) {
                                    val arrows = popup.d
                                    if (arrows != null) {
                                        arrows.a.visibility = View.INVISIBLE
                                        arrows.b.visibility = View.VISIBLE
                                    }
                                } else {
                                    val arrows = popup.d
                                    if (arrows != null) {
                                        arrows.a.visibility = View.VISIBLE
                                        arrows.b.visibility = View.INVISIBLE
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        FensaTix.handleThrowable(j_2::class.java, e)
                    }
                }
            }
        }
    }
}

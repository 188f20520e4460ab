// Parts of PopupScrollListener.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of PopupScrollListener.kt where it stood.

// from line 28:

            else -> {
                val popup = this.view as j_2
                // Skipped while CrashShieldHandler flags j_2. Anything thrown inside is handed to
                // CrashShieldHandler instead of propagating.
                if (!CrashShieldHandler.isObjectCrashing(j_2::class.java)) {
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
                        CrashShieldHandler.handleThrowable(j_2::class.java, e)
                    }
                }
            }

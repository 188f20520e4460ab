// Parts of TaggedDispatcher.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of TaggedDispatcher.kt where it stood.

// from line 206:
    override fun d(): Bundle? {
        return a.a_2.d((primary as w7.a_2).a(), secondary as ShareContent<*, *>, false)
    }

    override fun e() {
        when (tag) {
            // Tags 9 and 10 do nothing here. All other tags reuse the zoom-reset-or-exit
            // behaviour.
            9, 10 -> Unit
            else -> {
                val zoomView = primary as SmoothZoomImageView
                if (zoomView.scale != 1.0f) {
                    zoomView.setScale(1.0f, true)
                } else {
                    (secondary as GoodsImageZoomActivity).exitWithImage(zoomView)
                }
            }
        }
    }

    fun build(): ge.a_2 {
        return ge.a_2(primary as String, secondary as ge.d_2)
    }


// from line 475:
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = secondary as CardView
        // The shadow padding is stored, then added to the content padding. E.g. shadow left 4 plus
        // content left 8 gives 12.
        cardView.d.set(left, top, right, bottom)
        val contentPadding = cardView.c
        CardView.e(
            cardView,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom
        )
    }

    override fun onBitmapReady(bitmap: Bitmap, transition: w6.b_2?) {

// Parts of TaggedDelegate.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of TaggedDelegate.kt where it stood.

// from line 83:
class TaggedDelegate(@JvmField val target: Any?, @JvmField val kind: Int) : SkuEventListener, GlideLoadListener,
    BiCallback, Callback, xr.x_2, yr.g_2, RedirectUrlListener, EntranceListener, oq.a_2, io.reactivex.rxjava3.functions.Predicate, e4.i0_2, zj.a_2,
    jb.g_2, lt.n_2, com.google.android.material.internal.h0_2, retrofit2.g_2, p.c_2 {

    constructor(target: Resources) : this(target, 11) {
    }

    /**
     * The target is null when the quirk is absent.
     */
    constructor(quirks: l1) : this((quirks.g(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?)?.a, 18) {
    }

    /**
     * Kind 19 looks up the quirk, which may be null. Every other kind gets a fresh empty Bundle as
     * target.
     */
    constructor(kind: Int) : this(
        if (kind == 19) {
            k.a_2.a_4.g(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
        } else {
            Bundle()
        },
        kind
    ) {
    }

    override fun onShow() {
    }

// from line 148:
    }

    override fun onDismiss() {
    }

    override fun getHeight(): Int = (target as ExtendedFloatingActionButton).collapsedSize

    override fun getPaddingEnd(): Int = (target as ExtendedFloatingActionButton).collapsedPadding

    override fun getPaddingStart(): Int = (target as ExtendedFloatingActionButton).collapsedPadding

    override fun h(): Int = (target as ExtendedFloatingActionButton).collapsedSize

    /**
     * Reed-Solomon decoding with the Euclidean algorithm; corrects [syndromes] in place and
     * returns the number of corrected positions.
     */
    @Throws(ReedSolomonException::class)
    fun correctErrors(
        noErrorsNeeded: Int,
        syndromes: IntArray
    ): Int {
        // An empty array is rejected before any indexing, so syndromes[0] below always exists.
        if (syndromes.isEmpty()) throw IllegalArgumentException()
        val noSyndromes = syndromes.size
        var coefficients = syndromes
        // strip leading zero coefficients
        if (noSyndromes > 1 && syndromes[0] == 0) {
            var lnI = 1
            while (lnI < noSyndromes && syndromes[lnI] == 0) lnI++

            coefficients = if (lnI == noSyndromes) intArrayOf(0) else IntArray(noSyndromes - lnI).apply {
                System.arraycopy(syndromes, lnI, this, 0, this.size)
            }
        }
        val field = target as qf.a_2
        // p gets noErrorsNeeded values, one per point taken from field.a at d + field.g. They are
        // stored in reverse, so the value for d = 0 lands in the last slot.
        val p = IntArray(noErrorsNeeded)
        var allZero = true
        for (d in 0 until noErrorsNeeded) {
            val syn = field.a[d + field.g]
            // Each value is Horner-style folding of the coefficients: res = field.c(syn, res) xor
            // next. Point 0 short-cuts to the last coefficient, and point 1 to the XOR of all
            // coefficients.
            val h = if (syn == 0) {
                coefficients[coefficients.size - 1]
            } else if (syn == 1) {
                coefficients.fold(0) { x, y -> x xor y }
            } else {
                var res: Int = coefficients[0]
                for (y_0 in 1 until coefficients.size) {
                    res = field.c(syn, res) xor coefficients[y_0]
                }
                res
            }

            p[noErrorsNeeded - 1 - d] = h
            if (h != 0) allZero = false
        }
        // When every value is zero nothing is changed and 0 corrections are reported.
        if (allZero) return 0

        var remainder: qf.b_2 = qf.b_2(field, p)
        var divisor: qf.b_2 = field.a(noErrorsNeeded, 1)
        // The remainder must start with the higher degree, so the two are swapped when needed.
        if (divisor.d() >= remainder.d()) {
            val swap = divisor
            divisor = remainder
            remainder = swap
        }
        val zero: qf.b_2 = field.c
        var t: qf.b_2 = field.d
        var tLast: qf.b_2 = zero
        // The loop ends once the divisor's degree is below half of noErrorsNeeded. With 10, it
        // stops at degree 4 or lower.
        while (divisor.d() * 2 >= noErrorsNeeded) {
            if (divisor.e()) throw ReedSolomonException("r_{i-1} was zero")

            val dltInverse = field.b(divisor.c(divisor.d()))
            var quotient: qf.b_2 = zero
            // Long division: each pass cancels the remainder's leading term with a scaled, shifted
            // divisor and adds the matching term to quotient.
            while (remainder.d() >= divisor.d() && !remainder.e()) {
                val degreeDiff = remainder.d() - divisor.d()
                val scale = field.c(remainder.c(remainder.d()), dltInverse)
                quotient = quotient.a(field.a(degreeDiff, scale))
                remainder = remainder.a(divisor.h(degreeDiff, scale))
            }
            val newT = quotient.g(t).a(tLast)
            // This is an IllegalStateException rather than a ReedSolomonException, because a
            // failed reduction is a broken invariant, not bad input.
            if (remainder.d() >= divisor.d()) {
                throw IllegalStateException(
                    "Division algorithm failed to reduce polynomial? r: " + remainder + ", rLast: " + divisor
                )
            }
            // Rotate for the next round: the old divisor becomes the remainder and the new
            // remainder becomes the divisor, while t and tLast shift one step.
            val previous = remainder
            remainder = divisor
            divisor = previous
            tLast = t
            t = newT
        }

        // Both sigma and omega are scaled by the inverse of t.c(0). A zero there has no inverse,
        // so decoding fails.
        val sigmaTildeAtZero = t.c(0)
        if (sigmaTildeAtZero == 0) throw ReedSolomonException("sigmaTilde(0) was zero")
        val inverse = field.b(sigmaTildeAtZero)
        val sigma: qf.b_2 = t.f(inverse)
        val omega: qf.b_2 = divisor.f(inverse)
        val errorLocations = sigma.d()
        // A degree-1 sigma gives its single location straight from sigma.c(1). Higher degrees
        // search every i from 1 below field.e, and stop early once all roots are found.
        val errorLocations2 = if (errorLocations == 1) intArrayOf(sigma.c(1))
        else {
            val result = IntArray(errorLocations)
            var e = 0
            var i = 1
            while (i < field.e && e < errorLocations) {
                if (sigma.b(i) == 0) {
                    result[e] = field.b(i)
                    e++
                }
                i++
            }
            // Finding fewer roots than sigma's degree means the errors cannot be located, so
            // nothing is corrected.
            if (e != errorLocations) {
                throw ReedSolomonException("Error locator degree does not match number of roots")
            }
            result
        }

        val errorMagnitudes = IntArray(errorLocations2.size)
        for (i in errorLocations2.indices) {
            val xiInverse: Int = field.b(errorLocations2[i])
            var denominator = 1
            for (j in errorLocations2.indices) {
                if (i != j) {
                    val term = field.c(errorLocations2[j], xiInverse)
                    val termPlus1 =
                        if ((term and 0x1) == 0) term or 1 else term and 1.inv()
                    denominator = field.c(denominator, termPlus1)
                }
            }
            errorMagnitudes[i] = field.c(omega.b(xiInverse), field.b(denominator))
            // When field.g is nonzero each magnitude gets one more factor of xiInverse.
            if (field.g != 0) errorMagnitudes[i] = field.c(errorMagnitudes[i], xiInverse)
        }

        for (i in errorLocations2.indices) {
            val location = errorLocations2[i]
            // Location 0 is rejected before it is used as an index into field.b.
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // The position counts from the end of the caller's original array, not the trimmed
            // copy. With size 20 and field.b[location] = 3 it is 16. The caller's array is changed
            // in place.
            val position = syndromes.size - 1 - field.b[location]
            if (position < 0) {
                throw ReedSolomonException("Bad error location")
            }
            syndromes[position] = syndromes[position] xor errorMagnitudes[i]
        }

        return errorLocations2.size
    }

    override fun l(view: PickerView?, i: Int, octoberPosition: Int) {
        when (kind) {
            21 -> {
                val dayPosition: Int
                val decemberPosition = 2
                val it = (target as lt.b_2)

                val x: Int
                // When DateTimePickerView.f holds, g may return a different position. In that case
                // only m's selection is moved, and nothing is written to j.
                if (DateTimePickerView.f(
                        it.b,
                        decemberPosition
                    )
                ) {
                    dayPosition = it.b.j.get(5)
                    x = DateTimePickerView.g(
                        it.b,
                        view,
                        dayPosition
                    )
                } else {
                    x = octoberPosition
                }

                if (octoberPosition != x) {
                    it.b.m.setSelectedItemPosition(x)
                } else {
                    // view must be non-null on this path, where the reported position is kept.
                    val newValue = view!!.adapter.a(octoberPosition) as lt.g_2
                    it.b.j.set(5, newValue.b)
                    DateTimePickerView.e(it.b, decemberPosition)
                    if (null != it.b.q) {
                        it.b.q.g()
                    } else
                        DateTimePickerView.k(
                            lt.b_2(it.b, 5),
                            lt.b_2(it.b, 0),
                            it.b.o,
                            it.b.p
                        )
                }
            }

            else -> {
                val dayPosition: Int
                val decemberPosition = 3
                val it = (target as lt.b_2)

                val x: Int
                // The same flow as kind 21, but for field 11 of j and picker o.
                if (DateTimePickerView.f(
                        it.b,
                        decemberPosition
                    )
                ) {
                    dayPosition = it.b.j.get(11)
                    x = DateTimePickerView.g(
                        it.b,
                        view,
                        dayPosition
                    )
                } else {
                    x = octoberPosition
                }

                if (octoberPosition != x) {
                    it.b.o.setSelectedItemPosition(x)
                } else {
                    val newValue = view!!.adapter.a(octoberPosition) as lt.g_2
                    it.b.j.set(11, newValue.b)
                    DateTimePickerView.e(it.b, decemberPosition)
                    it.b.p.g()
                }

            }
        }
    }

    override fun onSkuGroupSelected(skuGroupBean: SkuGroupBean) {
    }

    override fun n(view: View, w2: WindowInsetsCompat, i0: com.google.android.material.internal.i0_2): WindowInsetsCompat {
        val insets: u0.f_2 = w2.a.f(7)
        (target as NavigationRailView).apply {
            // Each side is padded only when its flag is set, or when fitsSystemWindows is set if
            // the flag is null. The start side takes insets.c instead of insets.a when
            // f0_2.l(view) is true.
            if (i ?: fitsSystemWindows) {
                i0.b += insets.b
            }
            if (j ?: fitsSystemWindows) {
                i0.d += insets.d
            }
            if (k ?: fitsSystemWindows) {
                i0.a += if (com.google.android.material.internal.f0_2.l(view)) insets.c else insets.a
            }
        }
        // i0.c is never adjusted here. The insets are returned unconsumed.
        view.setPaddingRelative(i0.a, i0.b, i0.c, i0.d)

        return w2

// from line 510:
    override fun onSkuItemSelected(item: SkuItemAttributeBean) {
        (target as DetailsUpgradeFragment).apply {
            // Only the first banner image whose colorId matches is selected.
            for (image in topBannerAdapter.images) {
                if (item.skuValueId != image.colorId) {
                    continue
                }
                selectBannerImage(topBannerAdapter.images.indexOf(image), image, true)
                break
            }
            val state = skuState
            state.selectedSku = com.facebook.appevents.cloudbridge.d_2.C(state.skuViewMainBean)
            applySkuSelection(state.selectedSku)
            applySkuDisplay(state.selectedSku)
            DetailsUpgradeFragment.refreshSkuViews(this)
            // When no sku resolves, the button is built from the tapped item's own fields.
            if (state.selectedSku == null) {
                updateAddBagButton(AddBagButton(item.buttonType, item.buttonName, item.buttonIcon))
            }
            updateBottomBar(bottomBarData)
        }
    }

    override fun q(): ViewGroup.LayoutParams = (target as ExtendedFloatingActionButton).let {
        ViewGroup.LayoutParams(it.collapsedSize, it.collapsedSize)
    }

    fun isStateActive(): Boolean {
        val panel = target as SearchPanel?
        if (panel != null) {
            val state = panel.state as FlagPair
            // Both flags must be true. A null panel counts as inactive.
            if (state.first && state.second) {
                return true
            }
        }
        return false
    }


// from line 610:
            bottomSheetBehavior.M(if (isRefine) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    /**
     * Empty items are skipped. The first non-empty item is used as is, and each later one is
     * folded in through exo_item_list, so ("", "A", "B") gives that format applied to "A" and "B".
     * No usable items give "".
     */
    fun joinItems(vararg items: String): String {
        var itemsList = ""
        for (item in items) {
            if (item.length > 0) {
                if (TextUtils.isEmpty(itemsList)) {
                    itemsList = item
                } else {
                    itemsList = (target as Resources).getString(R.string.exo_item_list, itemsList, item)
                }
            }
        }
        return itemsList
    }

    fun buildRoleString(format: androidx.media3.common.q_2): String {
        var roleFlags = ""
        val resources = target as Resources
        if ((format.f and 2) != 0) {
            roleFlags = resources.getString(R.string.exo_track_role_alternate)
        }
        if ((format.f and 4) != 0) {
            roleFlags = joinItems(
                roleFlags, resources.getString(R.string.exo_track_role_supplementary)
            )
        }
        if ((format.f and 8) != 0) {
            roleFlags = joinItems(roleFlags, resources.getString(R.string.exo_track_role_commentary))
        }
        // Either bit of 0x440 adds the closed-captions label, and it is added only once.
        if ((format.f and 0x440) != 0) {
            roleFlags = joinItems(
                roleFlags,
                resources.getString(R.string.exo_track_role_closed_captions)
            )
        }
        return roleFlags
    }

    fun buildLanguageString(format: androidx.media3.common.q_2): String {
        val language = format.d
        var displayName: String
        // An empty tag or "und" gives no language name, so only roles or the label can name the
        // track.
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val locale = Locale.forLanguageTag(language)
            val displayLocale = if (z1.x_2.a >= 24) {
                Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                Locale.getDefault()
            }
            displayName = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(displayName)) {
                // capitalize the first code point
                try {
                    // Using the first code point rather than the first char keeps surrogate pairs
                    // together. If that fails, the name is left unchanged.
                    val firstLetterEnd = displayName.offsetByCodePoints(0, 1)
                    displayName = displayName.substring(0, firstLetterEnd).uppercase(displayLocale) +
                        displayName.substring(firstLetterEnd)
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                displayName = ""
            }
        } else {
            displayName = ""
        }
        var trackName = joinItems(displayName, buildRoleString(format))
        // format.b is used only when neither a language nor a role produced text.
        if (TextUtils.isEmpty(trackName)) {
            val label = format.b
            trackName = if (!TextUtils.isEmpty(label)) label else ""
        }
        return trackName
    }

    fun getTrackName(format: androidx.media3.common.Format): String {
        var trackType = androidx.media3.common.MimeTypes.getTrackType(format.sampleMimeType)
        val channelCount = format.channelCount
        val height = format.height
        val width = format.width
        // infer the track type from codecs and dimensions when the sample MIME type gives none
        if (trackType == -1) {
            val codecs = format.codecs
            var videoMimeType: String? = null
            if (codecs != null) {
                for (codec in z1.x_2.Q(codecs)) {
                    val mimeType = androidx.media3.common.MimeTypes.getMediaMimeType(codec)
                    if (mimeType != null && androidx.media3.common.MimeTypes.isVideo(mimeType)) {
                        videoMimeType = mimeType
                        break
                    }
                }
            }
            if (videoMimeType == null) {
                var audioMimeType: String? = null
                if (codecs != null) {
                    for (codec in z1.x_2.Q(codecs)) {
                        val mimeType = androidx.media3.common.MimeTypes.getMediaMimeType(codec)
                        if (mimeType != null && androidx.media3.common.MimeTypes.isAudio(mimeType)) {
                            audioMimeType = mimeType
                            break
                        }
                    }
                }
                trackType = if (audioMimeType == null) {
                    if (width != -1 || height != -1) {
                        2
                    } else if (channelCount == -1 && format.sampleRate == -1) {
                        -1
                    } else {
                        1
                    }
                } else {
                    1
                }
            } else {
                trackType = 2
            }
        }
        val resources = target as Resources
        val bitrate = format.bitrate
        val trackName = when (trackType) {
            2 -> joinItems(
                buildRoleString(format),
                if (width != -1 && height != -1) resources.getString(
                    R.string.exo_track_resolution,
                    width,
                    height
                ) else "",
                if (bitrate != -1) resources.getString(
                    R.string.exo_track_bitrate,
                    bitrate / 1000000f
                ) else ""
            )

            1 -> joinItems(
                buildLanguageString(format),
                if (channelCount == -1 || channelCount < 1) ""
                else when (channelCount) {
                    1 -> resources.getString(R.string.exo_track_mono)
                    2 -> resources.getString(R.string.exo_track_stereo)
                    6, 7 -> resources.getString(R.string.exo_track_surround_5_point_1)
                    8 -> resources.getString(R.string.exo_track_surround_7_point_1)
                    else -> resources.getString(R.string.exo_track_surround)
                },
                if (bitrate != -1) resources.getString(
                    R.string.exo_track_bitrate,
                    bitrate / 1000000f
                ) else ""
            )

            else -> buildLanguageString(format)
        }
        if (trackName.length != 0) {
            return trackName
        }
        // When every part came out empty, a non-blank language still names the track. Otherwise
        // the generic unknown string is used.
        val language = format.language
        return if (language != null && language.trim { it <= ' ' }.isNotEmpty()) {
            resources.getString(R.string.exo_track_unknown_name, language)
        } else {
            resources.getString(R.string.exo_track_unknown)
        }
    }

    companion object {
        @JvmStatic
        fun fromCameraCharacteristics(l: androidx.camera.camera2.internal.compat.l_2): TaggedDelegate {
            // Below API 33, or when the key is absent, j.d_2.a is returned.
            return (if (Build.VERSION.SDK_INT >= 33) {
                (l.a(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?)?.let {
                    f7.e_2.f(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        Build.VERSION.SDK_INT >= 33
                    )
                    TaggedDelegate(j.c_2(it), 16)
                }
            } else null) ?: j.d_2.a
        }

        @JvmStatic
        fun getSearchPanel(z: TaggedDelegate): SearchPanel {
            return z.target as SearchPanel

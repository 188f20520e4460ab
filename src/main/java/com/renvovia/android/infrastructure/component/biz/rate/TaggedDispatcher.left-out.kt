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

// from line 133:
    override fun b(code: String?, region: String?) {
        when (tag) {
            // Tag 18 targets the fix-information fragment. Every other tag assumes the login
            // fragment. The popup is dismissed before the phone field is updated.
            18 -> {
                (primary as CountryPhoneCodeSelectPopupView).dismiss()
                val fragment = secondary as FixBrandMultiPhoneFragment
                (FixBrandMultiPhoneFragment.bindingOf(fragment) as FixInformationBrandMultiPhoneFragmentBinding)
                    .edPhoneAccount.setCountryCode(code, region)
                (FixBrandMultiPhoneFragment.bindingOf(fragment) as FixInformationBrandMultiPhoneFragmentBinding)
                    .brandOtpView.setOtpData(fragment.phoneCountryList)
            }
            else -> {
                (primary as CountryPhoneCodeSelectPopupView).dismiss()
                val fragment = secondary as LoginBrandMultiPhoneFragment
                (LoginBrandMultiPhoneFragment.bindingOf(fragment) as LoginBrandMultiPhoneFragmentBinding)
                    .edAccount.setCountryCode(code, region)
                (LoginBrandMultiPhoneFragment.bindingOf(fragment) as LoginBrandMultiPhoneFragmentBinding)
                    .brandOtpView.setOtpData(fragment.phoneCountries)
            }
        }
    }


// from line 201:
    @Suppress("UNCHECKED_CAST")
    fun notifyCreateFailed(message: String) {
        val config = secondary as FloatConfig
        config.callbacks
        (config.floatCallbacks?.a()?.a as Function3<Any?, Any?, Any?, Any?>?)?.invoke(false, message, null)
        // The callback is always notified first. Only these three messages are then rethrown; any
        // other message is reported only.
        when (message) {
            "Context exception. Activity float need to pass in a activity context.",
            "No layout exception. You need to set up the layout file.",
            "Uninitialized exception. You need to initialize in the application." -> throw Exception(message)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun show() {
        val context = primary as Context
        val config = secondary as FloatConfig
        val floatTag = config.floatTag
        // Untagged floats all share "default", so a second untagged float hits the duplicate-tag
        // branch below.
        config.floatTag = floatTag ?: "default"
        val windowMap = kh.b_2.a
        // Tags are unique keys in windowMap. A repeated tag is reported as a failure and no new
        // helper is created.
        if (!windowMap.containsKey(config.floatTag!!)) {
            val helper = kh.a_2(context, config)
            val callback = io.grpc.o1_2(16, config, helper)
            val helperConfig = helper.b
            if (helperConfig.showPattern == ShowPattern.CURRENT_ACTIVITY) {
                val isActivity = context is Activity
                val activity = if (isActivity) context as Activity else hf.q_2.d?.get() as Activity?
                val windowToken = activity?.window?.decorView?.windowToken
                // A null window token means the decor view is not attached yet. The show is
                // retried by posting to the content view, and this call returns without
                // registering anything.
                if (windowToken == null) {
                    // Wait until the activity's content view is attached before showing the float
                    val currentActivity = if (isActivity) context as Activity else hf.q_2.d?.get() as Activity?
                    if (currentActivity != null) {
                        val contentView = currentActivity.findViewById<View>(android.R.id.content)
                        if (contentView != null) {
                            contentView.post(jq.d_2(2, callback, helper))
                            return
                        }
                    }
                    // With neither an activity nor a content view, the failure is reported through
                    // the callback and nothing is shown.
                    helperConfig.callbacks
                    (helperConfig.floatCallbacks?.a()?.a as Function3<Any?, Any?, Any?, Any?>?)
                        ?.invoke(false, "Activity is null.", null)
                    return
                }
            }
            if (helper.b()) {
                windowMap[config.floatTag!!] = helper
            }
        } else {
            config.callbacks
            config.floatCallbacks?.a()?.a()
                ?.invoke(false, "Tag exception. You need to set different EasyFloat tag.", null)
        }
    }


// from line 406:
            else -> {
                val fragment = primary as GoodsDetailFragment
                // skuKeyId 1 is handled as the colour row. It selects the first banner image with
                // a matching colorId and returns, so the size view is left untouched.
                if (bean.skuKeyId == 1) {
                    fragment.colorSkuView?.select(bean.skuValueId)
                    for (image in fragment.topBannerAdapter.images) {
                        if (bean.skuValueId != image.colorId) {
                            continue
                        }
                        fragment.selectBannerImage(fragment.topBannerAdapter.images.indexOf(image), image, true)
                        break
                    }
                    // The add-bag button follows the colour item only until a sku group is
                    // selected, and only when secondary is non-null.
                    if (fragment.skuStateManager.selectedSkuGroup == null && (secondary as ao.a_2?) != null) {
                        fragment.updateAddBagButton(AddBagButton(bean.buttonType, bean.buttonName, bean.buttonIcon))
                    }
                    fragment.updateBottomBar(fragment.goodsDetail)
                    return
                }
                fragment.sizeSkuView?.select(bean.skuValueId)
            }

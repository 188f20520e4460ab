// Parts of ActionClickListener.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of ActionClickListener.kt where it stood.

// from line 38:
            0 -> {
                // GetItDiscountAdapter 领取优惠券按钮点击
                val item = target as GetItDiscountItem
                val adapter = owner as GetItDiscountAdapter
                val holder = extra as GetItDiscountViewHolder
                
                // Items without an actionType ignore the click.
                if (item.actionType.isNullOrEmpty())return

                // 处理登录按钮点击
                if (adapter.loginActionType == item.actionType) {
                    // When already logged in, the login button does nothing. Otherwise the pending
                    // body is cleared so no earlier coupon action is kept.
                    if (LoginCache.isLoggedIn())return
                    // 未登录，跳转到登录页面
                    adapter.navigateToLogin()
                    // 不保存 actionBody
                    adapter.pendingActionBody = null
                    return
                }

                // 已登录接口
                if (adapter.receiveCouponType == item.actionType) {
                    // A logged-out user is sent to login, and the coupon's actionBody is kept in
                    // pendingActionBody.
                    if (!LoginCache.isLoggedIn()) {
                        // 未登录，跳转到登录页面
                        adapter.navigateToLogin()
                        // 保存 actionBody
                        adapter.pendingActionBody = item.actionBody
                    } else {
                        // The context must be an AppCompatActivity. The coroutine is cancelled
                        // when that activity's lifecycle is destroyed.
                        val activity =  adapter.context as AppCompatActivity
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            onGetItDiscountAction(item, holder)
                        }
                    }
                    // Any other actionType has no effect.
                    return
                }
            }

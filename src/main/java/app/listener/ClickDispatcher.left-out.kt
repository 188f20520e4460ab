// Parts of ClickDispatcher.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of ClickDispatcher.kt where it stood.

// from line 78:
            6 -> {
                // Toggle the torch and mirror its state on the flashlight view.
                val activity = target as BaseCameraScanActivity
                val cameraScan = activity.e
                // With no camera the click does nothing and the view is left unchanged.
                if (cameraScan != null) {
                    // The new torch state is the inverse of the current one, and the selected
                    // state of the view is set to that same value.
                    val enabled = !cameraScan.isTorchEnabled()
                    cameraScan.enableTorch(enabled)
                    val flashlightView = activity.d
                    if (flashlightView != null) {
                        flashlightView.isSelected = enabled
                    }
                }
            }
            7 -> {
                val controller = target as ScanController
                val cameraScan = controller.cameraScan
                if (cameraScan != null) {
                    val enabled = !cameraScan.isTorchEnabled()
                    cameraScan.enableTorch(enabled)
                    val flashlightView = controller.flashlightView
                    if (flashlightView != null) {
                        flashlightView.isSelected = enabled
                    }
                }
            }

// from line 107:
            9 -> {
                val popup = target as AccountLoggedPopupView
                val pager = popup.pager
                // A null view or text becomes the string "null", not an empty string.
                val userName = (popup.userNameView?.text).toString()
                val accounts = popup.accounts
                // selectedPosition must be a valid index into accounts. A null entry reports its
                // type as "null".
                val type = (accounts[popup.selectedPosition] as GetRecentLoginListResponseBody?)?.type
                val accountType = type.toString()
                ClickReporter.reportClick(
                    pager, "btn:recentAccountsConfirm", "login", null, "app-e3cc00f0",
                    hashMapOf("username" to userName, "accountType" to accountType), 504
                )
                EventTracker.trackClick(
                    "LOGIN",
                    "btn:recentAccountsConfirm:" +
                        (accounts[popup.selectedPosition] as GetRecentLoginListResponseBody?)?.type +
                        ':' + popup.userNameView?.text
                )
                // The report, the tracking and the listener all read accounts[selectedPosition]
                // before the reorder below. The chosen account then moves to index 0.
                val listener = popup.listener
                if (listener != null) {
                    // A missing type is passed as 0.
                    val selected = accounts[popup.selectedPosition] as GetRecentLoginListResponseBody?
                    val selectedType = selected?.type ?: 0
                    // Prefer the user name, fall back to the nick name.
                    val name = if (selected != null && !selected.userName.isNullOrEmpty()) {
                        selected.userName
                    } else {
                        selected?.nickName
                    }
                    listener.onAccountSelected(selectedType, name!!, selected?.phonePrefix)
                }
                // Move the chosen account to the top of the list.
                accounts.add(0, accounts.removeAt(popup.selectedPosition))
                // The popup is dismissed only after the list is reordered.
                popup.dismiss()
            }
            10 -> (target as AppDialog).cancel()

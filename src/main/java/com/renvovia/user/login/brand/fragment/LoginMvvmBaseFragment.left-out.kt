// Parts of LoginMvvmBaseFragment.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of LoginMvvmBaseFragment.kt where it stood.

// from line 53 (registerCheckResult carries LoadStates here; the name/password pages are another version's):
        // Null data triggers no page change.
        viewModel.registerCheckResult.observe(this) { registrable ->
            registrable.data?.let {
                // Only an empty name leads to the name page. A null or non-empty name goes
                // straight to the password page.
                if (it.name?.isEmpty() == true) {
                    /**
                     * 还需要输入姓名
                     */
                    loginPageChangeListener?.onPageChange(LoginPageType.NAMEBRAND)
                } else {
                    /**
                     * 不需要输入姓名
                     */
                    loginPageChangeListener?.onPageChange(LoginPageType.PWDBRAND)
                }
            }
        }

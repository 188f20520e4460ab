// Parts of FixBrandMultiEmailFragment.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of FixBrandMultiEmailFragment.kt where it stood.

// from line 300 (another version's listeners; FixInformationConfirmHandler and EmailOtpRequestHandler do their work here):
        binding.bottomFloatView.mOnConfirmClickListener = BrandEditCallback {
            val openId: String? = (ThirdLoginManager.getInstance().pendingRequest as ThirdLoginRequestBody?)?.id
            val loginType: Int? =
                if ((ThirdLoginManager.getInstance().pendingRequest as ThirdLoginRequestBody?)?.type == 10) {
                    LoginBindType.GOOGLE.value
                } else {
                    LoginBindType.FACEBOOK.value
                }

            val nickName = (ThirdLoginManager.getInstance().pendingRequest as ThirdLoginRequestBody?)?.email
            val isAgreed = binding.bottomFloatView.binding.cbCheck.isChecked
            run {
                //auth名字不可修改  或者  未展示邮箱
                if (canChangeName || nameContent.isNullOrEmpty()) {
                    if (binding.edEmailAccount.checkInput().not()) return@BrandEditCallback
                } else {
                    binding.edEmailAccount.setContentBySystemInput(binding.edEmailAccount.getEditContent())
                }
            }
            // With a name present, the email is checked here as well, which covers the locked-name
            // case skipped above.
            if (nameContent.isNullOrEmpty().not()) {
                if (binding.edEmailAccount.checkInput().not()) return@BrandEditCallback

            }
            // The checks run in order, and the first failure stops the submission, so
            // submitThirdAuth only runs once every view passes.
            if (binding.viewBirthday.checkInput().not()) return@BrandEditCallback
            if (binding.personInfoView.checkInput().not()) return@BrandEditCallback
            if (binding.brandOtpView.checkInput().not()) return@BrandEditCallback
            submitThirdAuth(openId, loginType, nickName, isAgreed, binding.brandOtpView.editContent)

        }

        binding.brandOtpView.mOnCdOtpClickListener = OtpSendListener {
            viewModel.sendOtp(pager, OtpChannel.EMAIL.value)
            viewModel.loginCodeSend.observe(this) {
                if (it == true) {
                    // Once the code is sent in Brazil with no CPF passed in, focus moves to the
                    // CPF view.
                    if (cpf.isNullOrEmpty() && CountryConfig.isBrazil()) {
                        binding.brandCpfView.requestFocus()
                    }
                }
            }
        }

        binding.bottomFloatView.mOnDoNotRemindClickListener = BrandValidationCallback {
            // The first callback does nothing beyond closing. The second leaves for the main page.
            showCommonAlertDialog(
                context as AppCompatActivity,
                resources.getString(R.string.U000215),
                resources.getString(R.string.U000216),
                resources.getString(R.string.U000219),
                resources.getString(R.string.U000217),
                {
                },
                {
                    jumpToMainPage()
                }
            )
        }

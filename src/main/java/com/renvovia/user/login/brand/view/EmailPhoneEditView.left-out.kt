// Parts of EmailPhoneEditView.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of EmailPhoneEditView.kt where it stood.

// from line 214:
    class EmailTextWatcher(private val editView: EmailPhoneEditView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val trim = s?.trim().toString()
            // Text changes made while the view is unfocused or has no window token leave the IME
            // action and the popup untouched.
            if (s != null && editView.contentView?.windowToken != null && editView.isFocused) {
                // Phone input switches to the done action, notifies the listener and hides the
                // suggestions.
                if (trim.isPhoneNumber()) {
                    editView.imeOptions = EditorInfo.IME_ACTION_DONE
                    editView.textLengthChangeListener?.onSwitchCountryClick()
                    editView.dismissPopup()
                } else {
                    editView.imeOptions = EditorInfo.IME_ACTION_NEXT
                    // Email suggestions are offered only until the user types an "@"; after that
                    // the popup is dismissed.
                    if (!trim.contains("@")) {
                        editView.showPopup(
                            buildEmailCandidates(trim,editView.emailDomainList),
                            editView.context as Activity, editView.anchor ?: editView
                        )
                    } else {
                        editView.dismissPopup()
                    }
                }
            }
        }

    }

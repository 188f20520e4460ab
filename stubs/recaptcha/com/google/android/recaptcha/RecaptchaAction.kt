// Stand-in for com.google.android.recaptcha.RecaptchaAction (reCAPTCHA Enterprise, not served): the
// name of the action being checked.
package com.google.android.recaptcha

class RecaptchaAction(val action: String)

// Stand-in for com.google.android.recaptcha.RecaptchaException (reCAPTCHA Enterprise, not served).
package com.google.android.recaptcha

class RecaptchaException(message: String) : Exception(message)

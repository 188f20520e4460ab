// Stand-in for com.google.android.recaptcha.RecaptchaTasksClient (reCAPTCHA Enterprise, not served).
package com.google.android.recaptcha

import com.google.android.gms.tasks.Task

interface RecaptchaTasksClient {
    /** Runs the check for action; the task gives the token. */
    fun executeTask(action: RecaptchaAction): Task<String>
}

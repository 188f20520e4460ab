// Stand-in for com.google.android.recaptcha.Recaptcha (reCAPTCHA Enterprise, not served): there is no
// reCAPTCHA service, so a client is never handed out; the task fails with RecaptchaException.
package com.google.android.recaptcha

import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Recaptcha {
    @JvmStatic
    fun getTasksClient(application: Application, siteKey: String): Task<RecaptchaTasksClient> =
        Tasks.forException(RecaptchaException("reCAPTCHA is not available"))
}

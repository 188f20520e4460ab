/*
 * Supplies the current Application from AppContext, looked up again on each invocation.
 */
package com.renvovia.startup

import android.app.Application
import app.context.AppContext

object ApplicationProvider : () -> Application {
    override fun invoke(): Application = AppContext.getApplication()
}

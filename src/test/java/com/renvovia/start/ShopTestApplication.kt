package com.renvovia.start

import android.content.Context
import com.renvovia.multi.RenvoviaMultiApplication
import shopbackend.ShopBackend

/**
 * The manifest's application, pointed before it starts at the backend replacement through the
 * app's own host setting (AppContext's stored base url, as EnvironmentSwitchActivity writes it).
 */
class ShopTestApplication : RenvoviaMultiApplication() {

    override fun attachBaseContext(context: Context) {
        context.getSharedPreferences("app_context", Context.MODE_PRIVATE).edit()
            .putString("env_base_url", backend.baseUrl()).commit()
        super.attachBaseContext(context)
    }

    companion object {
        val backend: ShopBackend by lazy { ShopBackend.start(0) }
    }
}

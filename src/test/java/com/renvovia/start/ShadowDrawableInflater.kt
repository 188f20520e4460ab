package com.renvovia.start

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableInflater
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The app's PlaceholderResources is built with Resources' old constructor, which hands drawable
 * inflation the system class loader. On a device that loader holds the framework; under Robolectric
 * it holds the framework's un-instrumented copy, so framework drawables named by class (such as the
 * progress bar's) would not be Drawables. This loads them where Robolectric loads the framework.
 */
@Implements(value = DrawableInflater::class, isInAndroidSdk = false)
class ShadowDrawableInflater {

    @Implementation
    protected fun inflateFromClass(className: String): Drawable =
        Class.forName(className, true, DrawableInflater::class.java.classLoader)
            .asSubclass(Drawable::class.java).getConstructor().newInstance()
}

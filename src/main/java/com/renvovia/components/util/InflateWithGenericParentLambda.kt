/*
 * Creates a view binding under a parent by reflectively calling the binding class's static
 * inflate(LayoutInflater, ViewGroup, boolean) method.
 */
package com.renvovia.components.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding as a_2

internal class InflateWithGenericParentLambda(
    private val layoutInflater: LayoutInflater,
    private val parent: ViewGroup,
    private val attachToParent: Boolean
) : Function1<Class<a_2>, a_2> {

    override operator fun invoke(clazz: Class<a_2>): a_2 {
        // The last parameter type is primitive boolean, so the lookup must use Boolean.TYPE; the
        // boxed Boolean class would not match and getMethod would throw NoSuchMethodException.
        return clazz.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            java.lang.Boolean.TYPE
        )
            .let {
                it.invoke(null, layoutInflater, parent, attachToParent) as a_2
            }
    }
}

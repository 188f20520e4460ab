/*
 * Builds a view binding for an existing view by reflectively calling the binding class's static
 * bind(View) method.
 */
package com.renvovia.components.util

import android.view.View
import androidx.viewbinding.ViewBinding as a_2

internal class BindWithGenericLambda(
    private val view: View
) : Function1<Class<a_2>, a_2> {
    override operator fun invoke(clazz: Class<a_2>): a_2 {
        return clazz.getMethod("bind", View::class.java).let {
            it.invoke(null, view) as a_2
        }
    }
}

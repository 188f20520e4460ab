/*
 * Creates a view binding by reflectively calling the binding class's static
 * inflate(LayoutInflater) method with the stored inflater.
 */
package com.renvovia.components.util

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding as a_2

internal class InflateWithGenericLambda(
    private val layoutInflater: LayoutInflater
) : Function1<Class<a_2>, a_2> {

    override operator fun invoke(clazz: Class<a_2>): a_2 {
        return clazz.getMethod("inflate", LayoutInflater::class.java).let {
            it.invoke(null, layoutInflater) as a_2
        }
    }
}

/*
 * Finds the ViewBinding class that the owner's class, or its nearest ancestor, gives as a type
 * argument to its generic superclass. It climbs one superclass at a time. It then hands that class
 * to InflateWithGenericParentLambda, together with an inflater from the parent's context, the
 * parent and true.
 */
package com.renvovia.components.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the view binding a component names as its type argument (Component<CompXxxBinding>)
 * straight into the component.
 */
object BindingFactory {

    @Suppress("UNCHECKED_CAST")
    fun inflate(owner: Any, parent: ViewGroup): ViewBinding {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                // Only plain Class arguments are kept, so an argument that is itself generic or a
                // type variable is skipped. If several arguments are bindings, the first one
                // declared wins.
                val bindingClass = superType.actualTypeArguments
                    .filterIsInstance<Class<*>>()
                    .firstOrNull { ViewBinding::class.java.isAssignableFrom(it) }
                if (bindingClass != null) {
                    return InflateWithGenericParentLambda(LayoutInflater.from(parent.context), parent, true)
                        .invoke(bindingClass as Class<ViewBinding>)
                }
            }
            type = type.superclass
        }
        // Reached when no class up to Object gives a binding argument; type arguments of
        // interfaces are never checked.
        throw IllegalStateException("${owner.javaClass.name} names no ViewBinding type argument")
    }
}

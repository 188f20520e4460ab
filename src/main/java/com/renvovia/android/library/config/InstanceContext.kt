/*
 * Caches values per serial descriptor in a concurrent map: each descriptor key holds an inner map
 * with one entry under a private sentinel key. getOrPut fills that entry on first lookup.
 */
package com.renvovia.android.library.config

import com.google.android.material.shape.f_2
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.descriptors.SerialDescriptor

class InstanceContext(val kind: Int) {
    /**
     * Kind 1 sizes the map for a single entry. Any other kind uses the default capacity.
     */
    val data: ConcurrentHashMap<Any, Any> = if (kind == 1) ConcurrentHashMap(1) else ConcurrentHashMap()

    fun put(value: Any, key: String) {
        data[key] = value
    }

    operator fun get(descriptor: SerialDescriptor): Any? {
        val key: Any = DESCRIPTOR_KEY
        // Null when the descriptor has no inner map yet, or that map lacks the sentinel entry.
        return (data[descriptor] as Map<*, *>?)?.get(key)
    }

    @Suppress("UNCHECKED_CAST")
    fun getOrPut(
        descriptor: SerialDescriptor,
        defaultValue: () -> Any
    ): Any? {
        val key: Any = DESCRIPTOR_KEY
        var value: Any? = this[descriptor]
        // On a miss, the factory runs once for this call, and its result is stored and returned.
        return value ?: defaultValue().also { answer ->
            // per-descriptor map is created on first use
            val map = data[descriptor] ?: ConcurrentHashMap<Any, Any>(1).also { data[descriptor] = it }
            (map as MutableMap<Any, Any>)[key] = answer
        }
    }

    /**
     * Only kind 0 renders the map contents.
     */
    override fun toString(): String = when (kind) {
        0 -> {
            UbConfigInstance.gsonLazy
            "InstanceContext(data=${f_2.d().toJson(data)})"
        }
        else -> super.toString()
    }

    companion object {
        /**
         * Matched by identity, so no other key can equal it.
         */
        private val DESCRIPTOR_KEY = Any()
    }
}

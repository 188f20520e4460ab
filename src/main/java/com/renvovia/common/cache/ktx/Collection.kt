package com.renvovia.common.cache.ktx

/** True for a null or empty collection (for Java callers, as CollectionKt.isNullOrEmpty). */
fun isNullOrEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

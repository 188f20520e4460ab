/*
 * Holds the one required navigation argument, a category id, for the knowledge-base subcategory
 * screen. It converts that argument to and from a Bundle or a SavedStateHandle under the key
 * "categoryId". The writers and the companion readers use the same key, so a value written by
 * toBundle reads back unchanged through fromBundle. Both readers throw IllegalArgumentException
 * for a missing key or a null value and never fall back to a default.
 */
package com.kustomer.ui.ui.kb.subcategory

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class KusKbSubCategoryFragmentArgs(
    val categoryId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("categoryId", this.categoryId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("categoryId", this.categoryId)
        return result
    }

    override fun toString(): String = "KusKbSubCategoryFragmentArgs(categoryId=$categoryId)"

    /**
     * Equality and hash depend only on categoryId, so two instances with the same id are
     * interchangeable as map keys or in comparisons.
     */
    override fun hashCode(): Int {
        return categoryId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KusKbSubCategoryFragmentArgs) return false
        if (this.categoryId != other.categoryId) return false
        return true
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KusKbSubCategoryFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = KusKbSubCategoryFragmentArgs::class.java.classLoader
            val __categoryId : String?
            if (bundle.containsKey("categoryId")) {
                __categoryId = bundle.getString("categoryId")
                // A key that is present but holds null is rejected separately from an absent key,
                // so each case gives its own message.
                if (__categoryId == null) {
                    throw IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue")
            }
            return KusKbSubCategoryFragmentArgs(__categoryId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): KusKbSubCategoryFragmentArgs {
            val __categoryId : String?
            if (savedStateHandle.contains("categoryId")) {
                __categoryId = savedStateHandle["categoryId"]
                if (__categoryId == null) {
                    throw IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue")
            }
            return KusKbSubCategoryFragmentArgs(__categoryId)
        }
    }
}

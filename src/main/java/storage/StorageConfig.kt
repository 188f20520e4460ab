/*
 * Immutable settings: context, optional name, callback, and read-only and foreign-key flags.
 */
package storage

import android.content.Context
import androidx.media3.container.e_2

class StorageConfig(
    val context: Context,
    val name: String?,
    val callback: e_2,
    val readOnly: Boolean,
    val enableForeignKeys: Boolean,
) {
}

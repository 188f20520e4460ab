package app.misc

import android.content.Context

/**
 * A private app file that holds one serialized proto message. Readers and writers lock on the
 * store object, so each file has a single lock.
 */
class ProtoFileStore(val context: Context, val fileName: String)

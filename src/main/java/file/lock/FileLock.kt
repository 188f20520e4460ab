package file.lock

import app.storage.Helpers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class FileLock(lockDir: File?, name: String, useInterProcessLock: Boolean) {

    private val threadLock: Lock
    private var channel: FileChannel? = null
    private val lockFile: File?
    private val useFileLock: Boolean

    init {
        this.lockFile = if (lockDir != null) File(lockDir, Helpers.concat2(name, ".lck")) else null
        // one shared thread lock per lock name
        this.threadLock = synchronized(threadLocks) {
            threadLocks.getOrPut(name) {
                ReentrantLock()
            }
        }
        this.useFileLock = useInterProcessLock
    }

    /**
     * Acquires the thread lock and, when [isLocked] is set, also tries to
     * acquire the file lock. Release both by invoking [release].
     */
    fun acquire(isLocked: Boolean) {
        // need to acquire thread lock and then file lock
        threadLock.lock()
        if (isLocked) {
            try {
                if (lockFile == null) {
                    throw IOException("No lock directory was provided.")
                }
                lockFile.parentFile?.mkdirs() // make sure the directory exists;
                val lockChannel = FileOutputStream(lockFile).channel
                // Blocks until no other process holds the file lock. On an IOException only the
                // thread lock stays held, and release must still be called.
                try {
                    lockChannel.lock()
                } catch (e: IOException) {
                    lockChannel.close()
                    throw e
                }
                channel = lockChannel
            } catch (e: IOException) {
                // interprocess lock not obtained
                channel = null
            }
        }
    }

    fun release() {
        try {
            channel?.close()
        } catch (e: IOException) {
            // nothing we can do here
        }
        // Runs after the channel is closed, which also frees the file lock. Must be called on the
        // acquiring thread, since ReentrantLock throws on unlock by a non-owner.
        threadLock.unlock()
    }

    companion object {
        private val threadLocks: HashMap<String, Lock> = hashMapOf()
    }
}

package storage

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * A journal file and its backup. While a new journal is written the previous one stays as the
 * backup; the writer deletes the backup once the new journal is complete, and a reader finding a
 * backup restores it.
 */
class JournalFiles(file: File) {

    val baseFile: File = file

    val backupFile: File = File(file.path + ".bak")

    /** Opens the journal for a full rewrite, keeping the current one as the backup. */
    @Throws(IOException::class)
    fun startWrite(): OutputStream {
        if (baseFile.exists()) {
            // An existing backup is the last complete journal, so a half-written one is dropped.
            if (backupFile.exists()) {
                baseFile.delete()
            } else if (!baseFile.renameTo(backupFile)) {
                throw IOException("Couldn't rename $baseFile to backup $backupFile")
            }
        }
        return try {
            FileOutputStream(baseFile)
        } catch (e: FileNotFoundException) {
            val parent = baseFile.parentFile
            if (parent == null || (!parent.mkdirs() && !parent.isDirectory)) {
                throw IOException("Couldn't create $baseFile", e)
            }
            try {
                FileOutputStream(baseFile)
            } catch (e2: FileNotFoundException) {
                throw IOException("Couldn't create $baseFile", e2)
            }
        }
    }
}

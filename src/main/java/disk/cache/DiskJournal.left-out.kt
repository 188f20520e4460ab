// Parts of DiskJournal.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of DiskJournal.kt where it stood.

// from line 54:
    }

    override fun markDirty(entry: CacheEntry) {
        dirty = true
    }

    @Throws(IOException::class)
    override fun writeJournal(entries: HashMap<String, CacheEntry>) {
        // Only the File constructor stores a JournalFiles in url, so writing requires an instance
        // built from a journal file.
        val journalFiles = url as JournalFiles
        var output: DataOutputStream? = null
        try {
            val fileOutput = journalFiles.startWrite()
            // perfBean holds one buffered stream reused across writes: the first write creates it,
            // and later writes point it at the new file stream.
            val bufferedOutput = perfBean as ReusableOutputStream?
            if (bufferedOutput == null) {
                perfBean = ReusableOutputStream(fileOutput)
            } else {
                bufferedOutput.reset(fileOutput)
            }
            output = DataOutputStream(perfBean as ReusableOutputStream)

            // Version 2, no flags: the journal is written unencrypted.
            output.writeInt(2)
            output.writeInt(0)
            // The count comes before the entries; readJournal reads exactly this many and then
            // expects the checksum.
            output.writeInt(entries.size)

            var checksum = 0
            for (entry in entries.values) {
                output.writeInt(entry.id)
                output.writeUTF(entry.key)
                ContentIndex.writeMetadata(entry.metadata, output)
                // The checksum is a wrapping Int sum, so it does not depend on HashMap iteration
                // order and may overflow freely.
                checksum += entryHash(entry, 2)
            }
            output.writeInt(checksum)
            // The stream is closed before the backup is deleted, so the backup goes only once the
            // new journal is fully written.
            output.close()

            // The write is complete; drop the backup.
            (journalFiles.backupFile as File).delete()
        } catch (e: Throwable) {
            // On failure dirty stays true, so the next flush tries the whole write again.
            MediaUtil.closeQuietly(output)
            throw e
        }

        // Cleared only after a complete write.
        this.dirty = false
    }

    override fun hasJournal(): Boolean {
        val journalFiles = url as JournalFiles
        return (journalFiles.baseFile as File).exists() || (journalFiles.backupFile as File).exists()
    }

    @Throws(IOException::class)
    override fun flush(entries: HashMap<String, CacheEntry>) {
        // Nothing has changed since the last write, so the file is left as it is.
        if (!dirty) {
            return
        }

        writeJournal(entries)
    }

    override fun onTrim(maxSize: Long) {
    }

    override fun onEntryChanged(entry: CacheEntry, contentLength: Boolean) {
        dirty = true
    }

    /**
     * Restores cache contents from disk across process boundaries.
     */
    override fun readJournal(
        entries: HashMap<String, CacheEntry>,
        idToKey: SparseArray<String>,
    ) {
        // Reading over unflushed changes is rejected.
        Checks.checkState(!dirty)

        val journalFiles = url as JournalFiles
        val journal = journalFiles.baseFile as File
        val backup = journalFiles.backupFile as File

        // With neither file present, the maps and the files are left untouched.
        if (!journal.exists() && !backup.exists()) {
            return
        }

        var input: DataInputStream? = null
        try {
            run read@{
                if (backup.exists()) {
                    // The existence of a backup indicates a crash when we tried to persist the journal.
                    // Restore the backup as the journal.
                    journal.delete()
                    backup.renameTo(journal)
                }

                val bufferedInput = BufferedInputStream(FileInputStream(journal))
                var dataInput = DataInputStream(bufferedInput)
                input = dataInput

                val journalVersion = dataInput.readInt()
                // Any version outside 0..2 falls through to discarding the journal.
                if (journalVersion < 0 || journalVersion > 2) {
                    return@read
                }

                // Bit 0 of the flags marks an encrypted journal.
                val isEncrypted = (dataInput.readInt() and 0x00000001) != 0
                if (isEncrypted) {
                    // An encrypted journal cannot be read without a cipher, so it is discarded.
                    val cipher = config as Cipher? ?: return@read
                    // The 16-byte IV is stored in plaintext right after the flags.
                    val ivSpecBuf = ByteArray(16)
                    dataInput.readFully(ivSpecBuf)
                    val spec = IvParameterSpec(ivSpecBuf)
                    try {
                        // Key errors become IllegalStateException, which the Throwable catch
                        // rethrows without deleting the files.
                        cipher.init(Cipher.DECRYPT_MODE, traceId as SecretKeySpec?, spec)
                    } catch (e: InvalidKeyException) {
                        throw IllegalStateException(e)
                    } catch (e: InvalidAlgorithmParameterException) {
                        throw IllegalStateException(e)
                    }
                    // From here on, the entries and the checksum are read through the cipher.
                    dataInput = DataInputStream(CipherInputStream(bufferedInput, cipher))
                    input = dataInput
                }

                val entryCount = dataInput.readInt()
                var checksum = 0

                for (i in 0 until entryCount) {
                    val entry = readEntry(dataInput, journalVersion)
                    // Entries go into the maps as they are read; if validation fails later, both
                    // maps are cleared.
                    entries[entry.key] = entry
                    idToKey.put(entry.id, entry.key)
                    checksum += entryHash(entry, journalVersion)
                }
                val expectedChecksum = dataInput.readInt()
                // Any byte after the checksum means the journal is corrupt.
                val eof: Boolean = dataInput.read() == -1

                if (expectedChecksum != checksum || !eof) {
                    return@read
                }

                MediaUtil.closeQuietly(dataInput)
                // Success returns before the clearing code below.
                return
            }
            // Reached by return@read: a bad version, a missing cipher, a checksum mismatch or
            // trailing data.
            MediaUtil.closeQuietly(input)
        } catch (e: IOException) {
            // A read failure such as truncation is treated like corruption.
            MediaUtil.closeQuietly(input)
        } catch (e: Throwable) {
            MediaUtil.closeQuietly(input)
            throw e
        }

        // The journal could not be read: drop its contents and files.
        entries.clear()
        idToKey.clear()

        journal.delete()
        backup.delete()
    }

    override fun delete() {
        val journalFiles = url as JournalFiles
        (journalFiles.baseFile as File).delete()
        (journalFiles.backupFile as File).delete()

// from line 331:

        @JvmStatic
        fun entryHash(entry: CacheEntry, journalVersion: Int): Int {
            // Example: id 3, key "a" (hashCode 97) gives 93 + 97 = 190; for version 1 with length
            // 5 the result is 190 * 31 + 5 = 5895.
            var result = entry.id * 31
            result = entry.key.hashCode() + result

            if (journalVersion < 2) {
                // Before version 2 only the content length is hashed, which matches the metadata
                // readEntry builds from it.
                val length = ContentLength.of(entry.metadata)
                // Folds the high 32 bits of the Long into the low 32 bits.
                result = result * 31 + (length xor (length ushr 32)).toInt()
            } else {
                result = result * 31 + entry.metadata.hashCode()
            }
            return result
        }

        // Parses a single entry of the journal.
        @JvmStatic
        @Throws(IOException::class)
        fun readEntry(
            input: DataInputStream,
            journalVersion: Int,
        ): CacheEntry {
            val id = input.readInt()
            val key = input.readUTF()

            val metadata: EntryMetadata

            if (journalVersion < 2) {
                val length = input.readLong()
                val mutations = MetadataMutations()
                // Pre-version-2 journals store only a length, which is kept under "exo_len".
                mutations.putValue(length, "exo_len")
                metadata = EntryMetadata.EMPTY.withMutations(mutations)
            } else {
                metadata = ContentIndex.readMetadata(input)
            }

            return CacheEntry(id, key, metadata)
        }

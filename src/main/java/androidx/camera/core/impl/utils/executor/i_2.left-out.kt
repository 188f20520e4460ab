// Parts of i_2.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of i_2.kt where it stood.

// from line 90:
        @Throws(IOException::class)
        fun b(extractorInput: ExtractorInput): Boolean {
            val parsableByteArray = ParsableByteArray(8)
            val chunkHeader = ChunkHeader.peek(extractorInput, parsableByteArray)
            val i: Int = chunkHeader.id
            // 'RIFF' or 'RF64'
            if (i == 1380533830 || i == 1380333108) {
                // ChunkHeader.peek has already consumed the 8 header bytes, so these 4 bytes are
                // the form type.
                extractorInput.peekFully(parsableByteArray.data, 0, 4, false)
                parsableByteArray.setPosition(0)
                val h: Int = parsableByteArray.readInt()
                // 'WAVE'
                if (h == 1463899717) {
                    return true
                }
                Assertions.logWarning("Unsupported form type: $h")
                return false
            }
            // A first chunk that is neither RIFF nor RF64 returns false with no warning.
            return false
        }

        @JvmStatic

// from line 134:
        }

        @JvmStatic
        fun <L> e(looper: Looper?, l: L, listenerType: String?): o_2<L> {
            Preconditions.checkNotNull(l, "Listener must not be null")
            Preconditions.checkNotNull(looper, "Looper must not be null")
            Preconditions.checkNotNull(listenerType, "Listener type must not be null")
            return o_2(looper, l, listenerType)
        }

        @JvmStatic
        fun <L> f(
            l: L,
            listenerType: String?,
            executor: Executor?
        ): o_2<L> {
            Preconditions.checkNotNull(l, "Listener must not be null")
            Preconditions.checkNotNull(executor, "Executor must not be null")
            return o_2(l, listenerType, executor)
        }

        @JvmStatic
        fun <L> g(l: L, listenerType: String?): m<L> {
            Preconditions.checkNotNull(l, "Listener must not be null")
            // Unlike e, an empty listener type is also rejected here.
            Preconditions.checkNotEmpty(listenerType, "Listener type must not be empty")
            return com.google.android.gms.common.api.internal.m(l, listenerType)
        }

        // Applies the default arguments selected by the mask bits.
        @JvmStatic
        fun <T> h(
            channelFlow: r_2<T>,
            context: z_2?,
            i: Int,
            bufferOverflow: BufferOverflow?,
            i1: Int
        ): kotlinx.coroutines.flow.f_2<T> {
            // Parameters whose bit is clear must be non-null, or !! throws.
            return channelFlow.c(
                if ((i1 and 1) != 0) EmptyCoroutineContext else context!!,
                if ((i1 and 2) != 0) -3 else i,
                if ((i1 and 4) != 0) BufferOverflow.SUSPEND else bufferOverflow!!
            )

// from line 442:
        @JvmStatic
        @Throws(IOException::class)
        fun o(exi: ExtractorInput): WavFormat {
            val parsableByteArray = ParsableByteArray(16)
            // 'fmt ' chunk
            val chunkHeader: ChunkHeader = r(1718449184, exi, parsableByteArray)
            // A fmt body shorter than 16 bytes fails the check and throws.
            Assertions.checkArgument(chunkHeader.size >= 16)
            exi.peekFully(parsableByteArray.data, 0, 16, false)
            parsableByteArray.setPosition(0)
            // Reads the fixed fields in WAV fmt order: format type, channels, sample rate, byte
            // rate (discarded), block alignment and bits per sample.
            val n: Int = parsableByteArray.readLittleEndianUnsignedShort()
            val n2: Int = parsableByteArray.readLittleEndianUnsignedShort()
            val m: Int = parsableByteArray.readLittleEndianUnsignedIntToInt()
            parsableByteArray.readLittleEndianUnsignedIntToInt()
            val n3: Int = parsableByteArray.readLittleEndianUnsignedShort()
            val n4: Int = parsableByteArray.readLittleEndianUnsignedShort()
            // Bytes past the first 16 are kept as extra data; a 16-byte chunk uses the empty
            // array.
            val n5: Int = (chunkHeader.size.toInt() - 16)
            var bArr: ByteArray
            if (n5 > 0) {
                val bArr2 = ByteArray(n5)
                exi.peekFully(bArr2, 0, n5, false)
                bArr = bArr2
            } else bArr = Util2.EMPTY_BYTE_ARRAY
            // Consumes everything peeked so far, header and body, so the input is left at the next
            // chunk.
            exi.skipFully((exi.getPeekPosition() - exi.position).toInt())
            return WavFormat(n, n2, m, n3, n4, bArr)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun p(exi: ExtractorInput): Long {
            val parsableByteArray = ParsableByteArray(8)
            val chunkHeader: ChunkHeader = ChunkHeader.peek(exi, parsableByteArray)
            // 'ds64'
            return if (chunkHeader.id != 1685272116) {
                // With no ds64 chunk, the peek is rewound and -1 tells the caller none was found.
                exi.peekBufferPosition = 0
                -1L
            } else {
                // Skips the first 8-byte field of the body and returns the second as a
                // little-endian long.
                exi.advancePeekPosition(8, false)
                parsableByteArray.setPosition(0)
                exi.peekFully(parsableByteArray.data, 0, 8, false)
                val k: Long = parsableByteArray.readLittleEndianLong()
                // The header plus the body are consumed; no odd-size padding is added here.
                exi.skipFully(chunkHeader.size.toInt() + 8)
                k
            }
        }

        // Splits the samples into chunks of at most 8192 bytes.
        @JvmStatic
        fun q(i: Int, jArr: LongArray, iArr: IntArray, j: Long): SegmentTable {
            // Example: i = 4 gives 2048 per chunk, so an entry of 5000 splits into 2048, 2048 and
            // 904, of sizes 8192, 8192 and 3616.
            val i2 = 8192 / i
            var i3 = 0
            for (e in iArr) {
                i3 += Util2.ceilDivide(e, i2)
            }
            val jArr2 = LongArray(i3)
            val iArr2 = IntArray(i3)
            val jArr3 = LongArray(i3)
            val iArr3 = IntArray(i3)
            var i4 = 0
            var i5 = 0
            var i6 = 0
            var i7 = 0
            var i8 = 0
            while (i7 < iArr.size) {
                var e2 = iArr[i7]
                var j2 = jArr[i7]
                while (e2 > 0) {
                    val min = Math.min(i2, e2)
                    jArr2[i8] = j2
                    val i9 = i * min
                    iArr2[i8] = i9
                    i6 += i9
                    i5 = Math.max(i5, i9)
                    // Times run from the count of everything emitted before this chunk, times j,
                    // across all input entries.
                    jArr3[i8] = i4.toLong() * j
                    iArr3[i8] = 1
                    j2 += iArr2[i8].toLong()
                    i4 += min
                    e2 -= min
                    i8++
                }
                i7++
            }
            // i5 is the largest chunk size, i6 the sum of sizes, and i4 * j the total duration.
            return SegmentTable(jArr2, iArr2, i5, jArr3, iArr3, i4.toLong() * j, i6)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun r(
            i: Int,
            exi: ExtractorInput,
            parsableByteArray: ParsableByteArray
        ): ChunkHeader {
            var a2: ChunkHeader = ChunkHeader.peek(exi, parsableByteArray)
            while (true) {
                val i2: Int = a2.id
                if (i2 == i) {
                    return a2
                }
                androidx.media3.common.a_2.z(i2, "Ignoring unknown WAV chunk: ")
                // Chunks are padded to an even size.
                val j: Long = a2.size + 8
                // Skips the 8-byte header plus the body and one pad byte when the size is odd, so
                // size 5 skips 14 bytes.
                val j2 = if (a2.size % 2L != 0L) a2.size + 9 else j
                // skipFully takes an Int, so a skip above Int.MAX_VALUE is refused instead of
                // truncated.
                if (j2 <= 2147483647L) {
                    val i3: Int = j2.toInt()
                    exi.skipFully(i3)
                    a2 = ChunkHeader.peek(exi, parsableByteArray)
                } else {
                    throw ParserException.createForUnsupportedContainerFeature("Chunk is too large (~2GB+) to skip; id: " + i2)
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun s(exi: ExtractorInput): Pair<Long, Long> {
            // Searching starts again from the read position, dropping anything peeked earlier.
            exi.peekBufferPosition = 0
            // 'data' chunk
            val chunkHeader: ChunkHeader = r(1684108385, exi, ParsableByteArray(8))
            // Skips the data header so the returned position is the first data byte, paired with
            // the chunk size.
            exi.skipFully(8)
            return Pair.create(exi.position, chunkHeader.size)
        }


// from line 630:
        @JvmStatic
        fun v(zzagsVar: zzags?): MultiFactorInfo? {
            if (zzagsVar == null) {
                return null
            }
            // A non-empty phone number wins; otherwise TOTP info is used, and an entry with
            // neither maps to null.
            if (!TextUtils.isEmpty(zzagsVar.zze())) {
                val phoneNumber = zzagsVar.zze()
                Preconditions.checkNotEmpty(phoneNumber)
                return PhoneMultiFactorInfo(
                    zzagsVar.zzd(),
                    zzagsVar.zzc(),
                    zzagsVar.zza(),
                    phoneNumber
                )
            }
            if (zzagsVar.zzb() == null) {
                return null
            }
            val totpInfo: zzahp? = zzagsVar.zzb()
            Preconditions.checkNotNull(totpInfo, "totpInfo cannot be null.")
            return TotpMultiFactorInfo(
                zzagsVar.zzd(),
                zzagsVar.zzc(),
                zzagsVar.zza(),
                totpInfo
            )
        }

        @JvmStatic
        fun w(list: List<zzags>?): ArrayList<MultiFactorInfo> {
            // Always returns a new list, never null; entries that map to null are dropped.
            if (list != null && !list.isEmpty()) {
                val arrayList = ArrayList<MultiFactorInfo>()
                for (zzagsVar in list) {
                    val array = v(zzagsVar)
                    if (array != null) {
                        arrayList.add(array)
                    }
                }
                return arrayList
            }
            return ArrayList<MultiFactorInfo>()
        }

// Parts of MultiTask.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of MultiTask.kt where it stood.

// from line 71:
    /**
     * Mode 2: secondary gets metadata.b + 2 slots. For example, b = 3 gives slots 0 to 4, and
     * toString walks all of them.
     */
    constructor(metadata: com.google.zxing.pdf417.decoder.a_2, boundingBox: com.google.zxing.pdf417.decoder.c_2) {
        mode = 2
        holder = metadata
        code = metadata.b
        context = boundingBox
        secondary = arrayOfNulls<TaggedDispatcher>(code + 2)
    }

    /**
     * Mode 6: setFocusListener must run before buildAudioFocusRequest. setPlayer may replace the
     * starting context.
     */
    constructor(code: Int) {
        mode = 6
        context = androidx.media3.common.e_2.b
        this.code = code
    }

    /**
     * Mode 0: holder is the list reported back, and secondary is the subset marked -1 in
     * handlePermissionsResult.
     */
    constructor(requester: PermissionRequester, permissions: ArrayList<*>, code: Int, requested: ArrayList<*>) {
        mode = 0
        context = requester
        holder = permissions
        this.code = code
        secondary = requested
    }

    override fun handlePermissionsResult(list: ArrayList<*>, z: Boolean) {
        val requester = context as PermissionRequester
        // If the fragment is no longer added, the result is dropped and nothing is delivered.
        if (!(requester.fragment as PermissionFragment).isAdded) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val permissions = holder as ArrayList<String>
        val results = IntArray(permissions.size)
        for (i in permissions.indices) {
            val permission = permissions[i]
            // -1 and 0 match PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED. Every
            // permission found in secondary reports denied, and the rest report granted.
            results[i] = if (PermissionListUtils.containsPermission(secondary as ArrayList<*>?, permission)) -1 else 0
        }
        val permissionsArray = permissions.toTypedArray()
        (requester.fragment as PermissionFragment).onRequestPermissionsResult(code, permissionsArray, results)
    }


// from line 198:
        if (mode != 2) {
            return super.toString()
        }
        @Suppress("UNCHECKED_CAST")
        val columns = secondary as Array<TaggedDispatcher?>
        // Falls back to the last slot when slot 0 is empty. If both are null, the !! throws. The
        // row count comes from this column's codewords.
        val first = columns[0] ?: columns[code + 1]
        @Suppress("UNCHECKED_CAST")
        val codewords = first!!.codewords as Array<com.google.zxing.pdf417.decoder.a_2?>
        Formatter().use { formatter ->
            for (i in codewords.indices) {
                // Each line is "CW nnn:" followed by one 8-character cell per slot. A missing slot
                // or codeword prints a blank cell, and f = 12 with e = 4 prints " 12|  4".
                formatter.format("CW %3d:", i)
                for (column in 0 until code + 2) {
                    val entry = columns[column]
                    if (entry == null) {
                        formatter.format("    |   ")
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val entryCodewords = entry.codewords as Array<com.google.zxing.pdf417.decoder.a_2?>
                        val codeword = entryCodewords[i]
                        if (codeword == null) {
                            formatter.format("    |   ")
                        } else {
                            formatter.format(" %3d|%3d", codeword.f, codeword.e)
                        }
                    }
                }
                formatter.format("%n")
            }
            return formatter.toString()
        }
    }

    // Clears codewords whose row numbers break the expected row sequence.
    fun removeInvalidCodewords(tagged: TaggedDispatcher?) {
        if (tagged != null) {
            val column = tagged as com.google.zxing.pdf417.decoder.f_2
            @Suppress("UNCHECKED_CAST")
            val codewords = column.codewords as Array<com.google.zxing.pdf417.decoder.a_2?>
            for (codeword in codewords) {
                codeword?.c()
            }
            val metadata = holder as com.google.zxing.pdf417.decoder.a_2
            column.H(codewords, metadata)
            val box = column.b as com.google.zxing.pdf417.decoder.c_2
            // column.d chooses which pair of box corners bounds the rows scanned.
            val top = if (column.d) box.b else box.d
            val bottom = if (column.d) box.c else box.e
            val startRow = column.y(top.b.toInt())
            val endRow = column.y(bottom.b.toInt())
            var previous = -1
            var longestRun = 1
            var currentRun = 0
            // previous starts at -1, so the first codeword with f = 0 counts as a step of 1.
            // currentRun counts consecutive codewords with equal f, and longestRun keeps the
            // largest finished run.
            for (row in startRow until endRow) {
                val codeword = codewords[row]
                if (codeword != null) {
                    var difference = codeword.f - previous
                    if (difference != 0) {
                        if (difference == 1) {
                            longestRun = longestRun.coerceAtLeast(currentRun)
                            currentRun = 1
                            previous = codeword.f
                        } else {
                            // Cleared when f goes backwards, reaches metadata.f, or jumps by more
                            // than the current row index.
                            if (difference < 0 || codeword.f >= metadata.f || difference > row) {
                                codewords[row] = null
                            } else {
                                if (longestRun > 2) {
                                    // Once a run longer than 2 has been seen, the gap to check
                                    // grows. For example, a difference of 2 with longestRun 4
                                    // becomes 4.
                                    difference *= longestRun - 2
                                }
                                // A jump is kept only if that many preceding rows are all empty.
                                // When the gap reaches the row index there is no room, and the
                                // codeword is cleared.
                                var blocked = difference >= row
                                var back = 1
                                while (back <= difference && !blocked) {
                                    blocked = codewords[row - back] != null
                                    back++
                                }
                                if (blocked) {
                                    codewords[row] = null
                                } else {
                                    currentRun = 1
                                    previous = codeword.f
                                }
                            }
                        }
                    } else {
                        currentRun++
                    }
                }
            }
        }
    }

    fun build(): com.google.android.gms.common.api.internal.s {
        // All three parts and the key must be set, otherwise these checks fail before anything is
        // constructed.
        Preconditions.checkArgument((holder as com.google.android.gms.common.api.internal.t_2?) != null, "Must set register function")
        Preconditions.checkArgument((secondary as com.google.android.gms.common.api.internal.t_2?) != null, "Must set unregister function")
        Preconditions.checkArgument((context as com.google.android.gms.common.api.internal.o_2?) != null, "Must set holder")
        val key = (context as com.google.android.gms.common.api.internal.o_2).c
        Preconditions.checkNotNull(key, "Key must not be null")
        return com.google.android.gms.common.api.internal.s(r0_2(this, context as com.google.android.gms.common.api.internal.o_2, code), s0_2(this, key))

// from line 331:

    fun setPlayer(player: androidx.media3.common.e_2) {
        context = player
    }

    override fun dispatchPermissionResult(list: ArrayList<*>, z: Boolean) {
        // Runs only when z is true. Every permission in holder is then reported as granted (0).
        if (z) {
            val requester = context as PermissionRequester
            if ((requester.fragment as PermissionFragment).isAdded) {
                @Suppress("UNCHECKED_CAST")
                val permissionList = holder as ArrayList<String>
                val results = IntArray(permissionList.size)
                results.fill(0)
                val permissionsArray = permissionList.toTypedArray()
                (requester.fragment as PermissionFragment).onRequestPermissionsResult(code, permissionsArray, results)
            }
        }
    }

    fun setFocusListener(listener: androidx.media3.exoplayer.c_2, handler: Handler) {
        holder = listener
        secondary = handler
    }

    fun buildAudioFocusRequest(): FocusRequest {
        // Throws IllegalStateException when setFocusListener was never called or was given null.
        val listener = holder as AudioManager.OnAudioFocusChangeListener?
            ?: throw IllegalStateException("Can't build an AudioFocusRequestCompat instance without a listener")
        val handler = secondary as Handler
        val player = context as androidx.media3.common.e_2
        return FocusRequest(code, listener, handler, player)
    }

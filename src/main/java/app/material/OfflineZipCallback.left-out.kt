// Parts of OfflineZipCallback.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of OfflineZipCallback.kt where it stood.

// from line 100:
    /**
     * Needs the database constructor. Builds one placeholder per id, and binding starts at index
     * 1. Null ids go through a separate bind call.
     */
    fun findByResourceIds(resourceIds: ArrayList<String?>, continuation: Continuation<Any?>): Any? {
        val builder =
            androidx.media3.common.a_2.u("SELECT * FROM HomeMaterialExposeEntity WHERE resourceId IN (")
        val size = resourceIds.size
        ImageCollectorBase.appendPlaceholders(size, builder)
        val statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), size)
        var index = 1
        for (resourceId in resourceIds) {
            if (resourceId == null) {
                statement.bindNull(index)
            } else {
                statement.bindString(index, resourceId)
            }
            index++
        }
        val signal = CancellationSignal()
        val callable = ExposeQueryCallable(this, statement)
        return f_2.b(delegate as HomeDataBase_Impl, signal, callable, continuation)
    }


// from line 141:
    }

    /**
     * Checks that every split APK declares the same version code as the installed package.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun verifyVersionCodes(files: Array<File>): Boolean {
        val info = getPackageInfo()
        // From API 28 longVersionCode includes versionCodeMajor. Below that only the int
        // versionCode exists.
        val installedVersionCode =
            if (Build.VERSION.SDK_INT >= 28) info!!.longVersionCode else info!!.versionCode.toLong()
        val manager = g_2.h() as AssetManager
        var length = files.size
        // Walks the files from last to first. An empty array returns true.
        while (--length >= 0) {
            val file = files[length]
            val holder = helper as ManifestHolder
            holder.parser = manager.openXmlResourceParser(
                g_2.j(manager, "addAssetPath", Int::class.javaObjectType, String::class.java, file.path) as Int,
                "AndroidManifest.xml"
            )
            if (holder.parser == null) {
                throw XmlPullParserException("Manifest file needs to be loaded before parsing.")
            }
            try {
            while (true) {
                val next = (holder.parser as XmlResourceParser).next()
                // 2 is START_TAG and 1 is END_DOCUMENT. Other events are skipped. Reaching the
                // end, or a first start tag other than "manifest", throws.
                if (next != 2) {
                    if (next != 1) {
                        continue
                    }
                } else if ((holder.parser as XmlResourceParser).name == "manifest") {
                    val versionCodeValue = (holder.parser as XmlResourceParser)
                        .getAttributeValue("http://schemas.android.com/apk/res/android", "versionCode")
                    val versionCodeMajorValue = (holder.parser as XmlResourceParser)
                        .getAttributeValue("http://schemas.android.com/apk/res/android", "versionCodeMajor")
                    if (versionCodeValue == null) {
                        throw XmlPullParserException("Manifest entry doesn't contain 'versionCode' attribute.")
                    }
                    val versionCode: Int
                    try {
                        versionCode = Integer.parseInt(versionCodeValue)
                    } catch (e: NumberFormatException) {
                        throw XmlPullParserException(
                            androidx.media3.common.a_2.o("Couldn't parse versionCode to int: ", e.message)
                        )
                    }
                    val apkVersionCode: Long
                    try {
                        // Major goes in the high 32 bits. For example, major 1 with versionCode 5
                        // gives 4294967301. The mask stops a negative versionCode from
                        // sign-extending into the major half.
                        apkVersionCode = if (versionCodeMajorValue == null) {
                            versionCode.toLong()
                        } else {
                            (Integer.parseInt(versionCodeMajorValue).toLong() shl 32) or
                                (versionCode.toLong() and 0xffffffffL)
                        }
                    } catch (e: NumberFormatException) {
                        throw XmlPullParserException(
                            androidx.media3.common.a_2.o("Couldn't parse versionCodeMajor to int: ", e.message)
                        )
                    }
                    // One mismatching file rejects the whole set.
                    if (installedVersionCode != apkVersionCode) {
                        return false
                    }
                    break
                }
                throw XmlPullParserException("Couldn't find manifest entry at top-level.")
            }
            } finally {
                (holder.parser as XmlResourceParser).close()
            }
        }
        return true

// from line 238:
    /**
     * Checks that each installed signing certificate is the leaf of a chain in every split APK.
     */
    fun verifySignatures(files: Array<File>): Boolean {
        val info = getPackageInfo()
        var certificates: List<X509Certificate>? = null
        val signatures = info?.signatures
        // Certificates that fail to parse are dropped. If none remain, the method returns false.
        if (info != null && signatures != null) {
            val list = ArrayList<X509Certificate>()
            for (signature in signatures) {
                var certificate: X509Certificate? = null
                try {
                    certificate = CertificateFactory.getInstance("X509")
                        .generateCertificate(ByteArrayInputStream(signature.toByteArray())) as X509Certificate
                } catch (e: CertificateException) {
                }
                if (certificate != null) {
                    list.add(certificate)
                }
            }
            certificates = list
        }
        if (certificates != null && !certificates.isEmpty()) {
            var length = files.size
            while (--length >= 0) {
                val file = files[length]
                try {
                    val apkCertificates = g_2.c(file.absolutePath)
                    // Every installed certificate must equal the first certificate of some chain
                    // in this APK. An APK with no chains or one that throws while being read fails
                    // the check.
                    if (apkCertificates != null && apkCertificates.size != 0 && apkCertificates[0].size != 0 &&
                        !certificates.isEmpty()
                    ) {
                        outer@ for (certificate in certificates) {
                            for (chain in apkCertificates) {
                                if (chain[0].equals(certificate)) {
                                    continue@outer
                                }
                            }
                            return false
                        }
                        continue
                    }
                } catch (e: Exception) {
                }
                return false
            }
            return true
        }
        return false
    }

    /**
     * The result is cached in state after the first successful lookup. 64 is
     * PackageManager.GET_SIGNATURES, which verifySignatures relies on. A missing package returns
     * null uncached, so the next call retries.
     */
    fun getPackageInfo(): PackageInfo? {
        val context = argument as Context
        if ((state as PackageInfo?) == null) {
            try {
                state = context.packageManager.getPackageInfo(context.packageName, 64)
            } catch (e: PackageManager.NameNotFoundException) {
                return null
            }
        }
        return state as PackageInfo?
    }


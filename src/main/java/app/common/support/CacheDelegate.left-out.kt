// Parts of CacheDelegate.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of CacheDelegate.kt where it stood.

// from line 39:

    companion object {
        /**
         * 提供默认设置构造
         */
        @JvmStatic
        fun defaultSettings(timeProvider: TimeProvider): com.google.firebase.crashlytics.internal.settings.b_2 {
            // The first argument is the current wall-clock time plus 3,600,000 ms, which is one
            // hour.
            return com.google.firebase.crashlytics.internal.settings.b_2(
                System.currentTimeMillis() + 3600 * 1000,
                SessionSettings(8),
                j_2(true, false, false),
                10.0,
                1.2,
                60
            )
        }
    }

    fun createFactory(): t_2 = t_2(this)

    override fun createPolicy(): Policy {
        return SimplePolicy(false)
    }

// from line 77:
    }

    // ================= Settings Implementation =================

    override fun b(timeProvider: TimeProvider, remoteSettingsData: org.json.JSONObject): com.google.firebase.crashlytics.internal.settings.b_2 {
        // remoteSettingsData never affects the result; every call returns the defaults.
        return defaultSettings(timeProvider)
    }

    // ================= GMS Implementation =================

    override fun zza(): Any? {
        // kind picks the call. Values 5 to 18 are mapped; anything else, including 0 to 4 and
        // negatives, takes the else branch.
        return when (kind) {
            5 -> com.google.android.gms.internal.measurement.zzng.zza()
            6 -> com.google.android.gms.internal.measurement.zzpn.zzh()
            7 -> com.google.android.gms.internal.measurement.zznx.zza()
            8 -> com.google.android.gms.internal.measurement.zznr.zzb()
            9 -> com.google.android.gms.internal.measurement.zzqf.zza()
            10 -> com.google.android.gms.internal.measurement.zzng.zzab()
            11 -> com.google.android.gms.internal.measurement.zzng.zzr()
            12 -> com.google.android.gms.internal.measurement.zzng.zzal()
            13 -> com.google.android.gms.internal.measurement.zznm.zze()
            // This branch converts its value to Int before returning it.
            14 -> com.google.android.gms.internal.measurement.zzng.zzc().toInt()
            15 -> com.google.android.gms.internal.measurement.zzng.zzax()
            16 -> com.google.android.gms.internal.measurement.zzng.zzy()
            17 -> com.google.android.gms.internal.measurement.zzoe.zzb()
            18 -> com.google.android.gms.internal.measurement.zzny.zzb()
            else -> com.google.android.gms.internal.measurement.zzpu.zzf()
        }
    }

    // The listener is created only on the first call. Later calls return the same stored instance.
    @Synchronized
    fun getInstance2(): OtpClickListener {
        if (OtpClickListener.instance == null) {
            val context = BackgroundExecutors.getApplicationContext()
            val manager = BroadcastManager.getInstance(context)
            OtpClickListener.instance = OtpClickListener(manager, MultiDelegate(10))
        }
        return OtpClickListener.instance!!

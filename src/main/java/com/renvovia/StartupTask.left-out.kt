// Parts of StartupTask.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of StartupTask.kt where it stood.

// from line 361:
            8 -> {
                if (!CrashShieldHandler.isProtected(AppEventsHolder::class.java)) {
                    try {
                        // The current delegate is shown before it is replaced by a new one.
                        ToastUtils.show(AppEventsHolder.delegate)
                        AppEventsHolder.delegate = MultiDelegate(11)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(AppEventsHolder::class.java, e)
                    }
                }
            }
            9 -> {
                // The set keeps each application id once, even when several tokens share it, so
                // handle() runs once per id.
                val appIds = HashSet<String?>()
                var tokenKeys: Set<AccessTokenAppIdPair>? = null
                if (!CrashShieldHandler.isProtected(AppEventsHolder::class.java)) {
                    try {
                        tokenKeys = AppEventsHolder.delegate.getTokenKeys()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(AppEventsHolder::class.java, e)
                    }
                }
                for (accessTokenAppIdPair in tokenKeys!!) {
                    appIds.add(accessTokenAppIdPair.applicationId)
                }

                for (appId in appIds) {
                    appId?.let { FetchedAppSettingsManager.queryAppSettings(it, true) }
                }
            }

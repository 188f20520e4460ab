// Parts of TaskCallable.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of TaskCallable.kt where it stood.

// from line 90:
            else -> {
                val tokenStore = TokenStore.getInstance()
                val tokenPrefs = tokenStore.cache.sharedPreferences as SharedPreferences
                var token: AccessToken? = null
                // A missing key, a null string or malformed JSON all leave token null. The current
                // token is then left untouched.
                if (tokenPrefs.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
                    val cachedToken = tokenPrefs.getString("com.facebook.AccessTokenManager.CachedAccessToken", null)
                    if (cachedToken != null) {
                        token = try {
                            AccessTokenParser.fromJson(JSONObject(cachedToken))
                        } catch (e: JSONException) {
                            null
                        }
                    }
                }
                if (token != null) {
                    tokenStore.setCurrentAccessToken(token, false)
                }

                val profileStore = ProfileStore.getInstance()
                val cachedProfile = (profileStore.cache.sharedPreferences as SharedPreferences)
                    .getString("com.facebook.ProfileManager.CachedProfile", null)
                var profile2: Profile? = null
                // The same rule as the token applies: unreadable profile JSON is ignored.
                if (cachedProfile != null) {
                    profile2 = try {
                        ProfileStore.fromJson(JSONObject(cachedProfile))
                    } catch (e: JSONException) {
                        null
                    }
                }
                if (profile2 != null) {
                    profileStore.setCurrentProfile(profile2, false)
                }

                // A profile is fetched only when a token is active but no profile is present.
                if (AccessTokenParser.isCurrentTokenActive() && Profile.getCurrentProfile() == null) {
                    Profile.fetchProfileForCurrentAccessToken()
                }

                val context = BackgroundExecutors.requireContext()
                val appId = BackgroundExecutors.appId
                // Auto logging must be enabled for both the background task and the app-link
                // event.
                if (FacebookEventLogger.isAutoLogEnabled()) {
                    val logger = AppEventLogger(context, appId)
                    val executor = checkNotNull(AppEventLogger.getExecutor())
                    executor.execute(androidx.room.c0_2(22, context, logger))
                }

                // When the class is marked protected, the whole block is skipped. Any failure
                // other than a missing package goes to CrashShieldHandler instead of leaving call().
                if (!CrashShieldHandler.isProtected(FacebookEventLogger::class.java)) {
                    try {
                        val ctx = BackgroundExecutors.requireContext()
                        val applicationInfo = ctx.packageManager
                            .getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
                        val metaData = applicationInfo.metaData
                        if (metaData != null && metaData.getBoolean("com.facebook.sdk.AutoAppLinkEnabled", false)) {
                            val appLinkLogger = AppEventLogger(ctx, null)
                            val params = Bundle()
                            // The warning parameter is added only when the scheme is absent. The
                            // event is still logged either way.
                            if (!SchemeUtils.hasAutoAppLinkScheme()) {
                                params.putString("SchemeWarning",
                                    "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest")
                            }
                            if (FacebookEventLogger.isAutoLogEnabled()) {
                                appLinkLogger.logEvent(params, "fb_auto_applink")
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // No metadata for the own package: nothing to log.
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(FacebookEventLogger::class.java, e)
                    }
                }

                val applicationContext = BackgroundExecutors.requireContext().applicationContext
                val flushLogger = AppEventLogger(applicationContext, null)
                // The flush is skipped for a protected logger, and its failures are handed to
                // CrashShieldHandler.
                if (!CrashShieldHandler.isProtected(flushLogger)) {
                    try {
                        EventFlusher.flushExplicit()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(flushLogger, e)
                    }
                }
            }

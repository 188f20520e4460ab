// Parts of MultiCallback.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of MultiCallback.kt where it stood.

// from line 87:
            1 -> {
                t as Throwable
                return io.reactivex.internal.operators.completable.c_2.a
            }
            // Only BANNER, IMAGE_ONLY, MODAL and CARD messages are passed on; any other type is
            // traced and mapped to e_2.a.
            6 -> return when((t as TriggeredMessage).content().messageType().name) {
                "BANNER", "IMAGE_ONLY", "MODAL", "CARD" -> {
                    MaybeResult.just(t)
                }
                else -> {
                    ImageCollectorBase.trace()
                    io.reactivex.internal.operators.maybe.e_2.a
                }
            }

// from line 106:
            16 -> return (t as Constructor<*>).parameterTypes.asList()
            18 -> {
                val m = t as ClientEvent
                val encoder = com.google.firebase.messaging.o_2.a
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(m, stream)
                } catch (e: IOException) { }
                return stream.toByteArray()
            }
            19 -> return KusChatViewModel.k(t as KusResult<List<com.kustomer.core.models.a_3>?>)
            20 -> return KusChatViewModel.d(t as KusResult<com.kustomer.core.models.s_2?>)
            else -> return KusChatHistoryViewModel.c(t as KusResult<List<com.kustomer.ui.model.e_2>?>)

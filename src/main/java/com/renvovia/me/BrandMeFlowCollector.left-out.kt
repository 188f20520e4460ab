// Parts of BrandMeFlowCollector.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of BrandMeFlowCollector.kt where it stood.

// from line 91 (the deleted-account chain through the unknown TaskSource(15) / AccountCleanup helpers; the
// account is logged out through AccountHooks.logoutAction instead):
                    val accountObservable =
                        io.reactivex.rxjava3.internal.operators.observable.e_2(TaskSource(15), 0)
                            .f(AccountCleanup.mapper, false)
                            .n(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .k(RxMainScheduler.mainThread())
                    // Subscribing starts the chain, which runs on other schedulers. This method
                    // does not wait for it, so the header below is still built.
                    ObservableDoOnEach(
                        accountObservable,
                        AccountCleanup.eachConsumer,
                        io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer<Any?>(),
                        io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION,
                        io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
                    ).a(AccountCleanup.finishAction)
                        .l(AccountCleanup.resultConsumer, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)

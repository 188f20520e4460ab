package app.observer

import io.reactivex.rxjava3.core.CompletableObserver

/**
 * Observer of a completable result: told when the work completes or fails.
 */
interface ResultCallback : CompletableObserver

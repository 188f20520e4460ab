/*
 * Bundles several small callbacks into one Runnable: the constructor stores a kind code, a target
 * and a payload, and run() casts those two objects to the types that kind expects before acting on
 * them. Kinds 0, 3, 5 and 7 move results between Guava or WorkManager futures and coroutine
 * continuations. Kinds 21 and 22 pass text or a string set to a consumer, and 27, 28 and any other
 * code run or resume work. The no-argument constructor also makes the task a ResultObserver that
 * feeds an Rx result into its own settable future.
 */
package app.common.adapter

import android.text.Editable
import androidx.work.Worker
import androidx.work.impl.utils.futures.SettableFuture as i_2
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures as FutureValues
import com.google.common.util.concurrent.ListenableFuture
import com.renvovia.goods.search.view.SearchActivity
import com.renvovia.goods.search.viewmodel.SearchViewModel
import completion.CompletionObserver
import consumer.SetConsumer
import result.ResultObserver
import worker.RemoteConfigValueDelegate
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * Runnable whose work is chosen by [kind]; [target] and [payload] carry the objects each task works on.
 */
class DispatchTask : Runnable, ResultObserver {
    /**
     * Selects the branch in run() and toString(); any code without its own branch falls to the
     * else case.
     */
    @JvmField
    val kind: Int

    /**
     * Its expected type depends on kind, so a mismatched object fails with ClassCastException in
     * run().
     */
    @JvmField
    val target: Any?

    @JvmField
    var payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * The tag flag is ignored; this overload only reorders arguments into the primary constructor.
     */
    constructor(payload: Any?, kind: Int, target: Any?, tag: Boolean) : this(kind, target, payload)

    /**
     * Registers this task on its own new future with a synchronous executor, so run() (kind 2)
     * fires on whichever thread completes or cancels it.
     */
    constructor() : this(2, i_2.create<Any?>(), null) {
        (target as i_2<*>).addListener(this, androidx.work.impl.utils.SynchronousExecutor())
    }

    /**
     * Only valid for tasks built with the no-argument constructor, whose target is the settable
     * future.
     */
    override fun onSuccess(t: Any) {
        (target as i_2<Any?>).set(t)
    }

    override fun onError(e: Throwable) {
        (target as i_2<Any?>).setException(e)
    }

    /**
     * Stored so the kind 2 branch can dispose the subscription if the future is cancelled.
     */
    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
        payload = d
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Futures.getDone requires a finished future; if it is not done, the
                // IllegalStateException it throws is caught below and passed to the callback.
                val callback: FutureCallback<Any?> = payload as FutureCallback<Any?>;
                val value: Any?
                try {
                    value = FutureValues.getDone(target as ListenableFuture<*>);
                } catch (e: ExecutionException) {
                    // Unwraps so the callback sees the underlying failure; with a null cause the
                    // wrapper itself is passed.
                    callback.onFailure(e.cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    e.also { callback.onFailure(it) }
                    return
                } catch (e: Error) {
                    e.also { callback.onFailure(it) }
                    return
                }
                // Each failure path returns early, so the callback is called exactly once.
                callback.onSuccess(value);
            }

            2 -> {
                // Runs on any completion, but only cancellation disposes; a null payload (no
                // onSubscribe yet) is skipped.
                if ((target as i_2<*>).isCancelled) {
                    (payload as io.reactivex.disposables.Disposable?)?.dispose()
                }
            }

            3 -> {
                // Completes the future with the worker's foreground info, or with whatever
                // getForegroundInfo throws.
                val completer: i_2<Any?> = target as i_2<Any?>
                try {
                    completer
                        .set(
                            (payload as Worker)
                                .getForegroundInfo()
                        )
                } catch (t: Throwable) {
                    completer.setException(t)
                }
            }

            5 -> {
                val future = target as ListenableFuture<*>
                val continuation: kotlinx.coroutines.CancellableContinuation<Any?> = payload as kotlinx.coroutines.CancellableContinuation<Any?>
                try {
                    // get() blocks until the future finishes, so this suits running as the
                    // future's completion listener.
                    continuation.resumeWith(Result.success(future.get()));
                } catch (t: Throwable) {
                    (t.cause ?: t).also {
                        // Cancellation cancels the continuation; other throwables resume it as a
                        // failure with their cause, so an ExecutionException wrapping an
                        // IOException resumes with that IOException.
                        if (t is CancellationException) continuation.cancel(it) else
                            continuation.resumeWith(Result.failure(it));
                    }
                }
            }

            7 -> {
                val containingFuture: RemoteConfigValueDelegate = payload as RemoteConfigValueDelegate
                // Does nothing if the outer future was already cancelled.
                if (containingFuture.future.isCancelled) {
                    return
                }
                try {
                    // A null ForegroundInfo is turned into an exception, so the outer future fails
                    // instead of completing.
                    val result = (target as i_2<*>).get() as androidx.work.ForegroundInfo?
                    if (result == null) {
                        throw IllegalStateException(
                            "Worker was marked important (" + containingFuture.workSpec.workerClassName + ") " +
                                    "but did not provide ForegroundInfo"
                        )
                    }
                    androidx.work.Logger.get()
                    // The outer future now completes when the future returned by
                    // setForegroundAsync does.
                    containingFuture.future.setFuture(
                        containingFuture.foregroundUpdater
                            .setForegroundAsync(
                                containingFuture.context,
                                containingFuture.worker.getId(),
                                result
                            )
                    )
                } catch (throwable: Throwable) {
                    // Any throwable, including the missing-info error above, fails the outer
                    // future.
                    containingFuture.future.setException(throwable)
                }
            }

            21 -> {
                val viewModel = (target as SearchActivity).viewModel
                if (viewModel != null) {
                    // Kotlin's toString on a null Editable yields the text "null", which then
                    // becomes the query.
                    val query: String = (payload as Editable?).toString()
                    viewModel.query.value = query
                }
            }

            22 -> {
                try {
                    val consumer: SetConsumer = payload as SetConsumer
                    consumer.accept(target as HashSet<String>)
                } catch (e: Exception) {
                }
            }

            27 -> {
                val reader = target as CompletionObserver
                try {
                    (payload as Runnable).run()
                } finally {
                    // Runs even if the payload throws; the exception still propagates afterwards.
                    reader.onComplete()
                }
            }

            28 -> {
                // Resumes with Unit in the calling thread instead of dispatching again; the else
                // branch does the same with target and payload swapped.
                val dispatcher = target as kotlinx.coroutines.CoroutineDispatcher
                (payload as kotlinx.coroutines.CancellableContinuation<Unit>).run { dispatcher.resumeUndispatched(Unit) }
            }

            else -> {
                (target as kotlinx.coroutines.CancellableContinuation<Unit>).run {
                    (payload as kotlinx.coroutines.CoroutineDispatcher)
                        .resumeUndispatched(Unit)
                }
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 0 names its callback; other
            // kinds use the default text.
            0 -> DispatchTask::class.java.simpleName + "," +
                    (payload as FutureCallback<*>?)

            else -> super.toString()
        }
    }

}

/*
 * Holds user-level shared state: a process-wide coroutine scope, a lazily built UserModel, and a
 * state flow that reports whether unread AI chat messages exist. checkAiChatUnreadMessageState
 * launches a background check on that scope and writes the answer into the flow for observers.
 */
package com.renvovia.android.domain.user.impl;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Lazy;
import kotlin.Unit;
import apiclient.ApiClientFactory;
import com.renvovia.android.domain.user.model.UserModel;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UserDomainImpl {

    public static final CoroutineScope scope;

    static {
        // The scope combines a freshly created job with the main dispatcher.
        CompletableJob job = JobKt.Job(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        scope = CoroutineScopeKt.CoroutineScope(CoroutineContext.Element.DefaultImpls.plus(job, Dispatchers.getMain()));
    }

    /**
     * Created on first access, so no API client exists until the unread check (or another caller)
     * first reads it.
     */
    public static final Lazy userModel$delegate = LazyKt.lazy(() -> new UserModel(new ApiClientFactory()));

    /**
     * Starts as false, so observers see "no unread" until a check succeeds. Because StateFlow only
     * emits distinct values, repeated identical results notify nobody.
     */
    public static final MutableStateFlow aiChatUnreadState = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /**
     * Returns at once without waiting. Concurrent calls each launch their own coroutine, and the
     * last one to finish writes the final value.
     */
    public static void checkAiChatUnreadMessageState() {
        // The request blocks an IO thread; a failed request leaves the state unchanged.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> {
            try {
                // runBlocking bridges to the model's suspend call. The boolean it returns replaces
                // the flow value, and the catch covers Exception only.
                aiChatUnreadState.setValue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s2, c2) -> ((UserModel) userModel$delegate.getValue()).hasUnreadAiChatMessages(c2)));
            } catch (Exception e) {
            }
            return Unit.INSTANCE;
        });
    }
}

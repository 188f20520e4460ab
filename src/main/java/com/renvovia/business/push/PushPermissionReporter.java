/*
 * Starts a push-permission status report in the background. Each call builds a new scope on the IO
 * dispatcher and launches a coroutine, then returns at once without waiting for it or exposing its
 * Job.
 */
package com.renvovia.business.push;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Dispatchers;

public abstract class PushPermissionReporter {

  public static void reportPushPermissionStatus() {
    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> ReportEventPushPermissionStatusCheckKt.reportEventPushPermissionStatusCheck(cont));
  }
}

package com.renvovia.business.push;

import kotlinx.coroutines.i0_2;
import kotlinx.coroutines.k0_2;
import kotlinx.coroutines.u0_2;

public abstract class PushPermissionReporter {

  /**
   * Hands the permission status check to a coroutine block. The caller gets no result back.
   */
  public static void reportPushPermissionStatus() {
    k0_2.n(
        i0_2.a(u0_2.b),
        null,
        null,
        new PushReportEntrance$reportEventPushPermissionStatusCheck$1(null),
        3);
  }
}

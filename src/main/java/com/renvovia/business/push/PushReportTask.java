/*
 * Timer task that, each time its Timer runs it, sends the request body captured at construction
 * through PushReporter.getInstance().
 */
package com.renvovia.business.push;

import com.renvovia.business.push.body.PushRequestBody;
import com.renvovia.business.push.util.PushReporter;

import java.util.TimerTask;

public final class PushReportTask extends TimerTask {
  public final PushRequestBody body;

  public PushReportTask(PushRequestBody body) {
    this.body = body;
  }

  @Override
  public final void run() {
    PushReporter.getInstance().sendEvent(body);
  }
}

/*
 * VoidAction that advances a NewBrandHomeActivity.CheckTokenTask by calling its next() method.
 */
package com.renvovia.home.view;

import app.callback2.VoidAction;

public final class CheckTokenApplyAction implements VoidAction {
  public final int index;
  public final NewBrandHomeActivity.CheckTokenTask task;

  public CheckTokenApplyAction(NewBrandHomeActivity.CheckTokenTask task, int index) {
    this.index = index;
    this.task = task;
  }

  @Override
  public final void apply() {
    // Both branches call next(), so the index has no effect on behaviour.
    switch (index) {
      case 0:
        task.next();
        break;
      default:
        task.next();
        break;
    }
  }
}

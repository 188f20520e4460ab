/*
 * Runnable that calls one of three static NewBrandHomeActivity task methods on target, picked by
 * index.
 */
package com.renvovia.home.view;

public final class CheckCountryOrRegionRunnable implements Runnable {
  public final int index;
  public final Object target;

  public CheckCountryOrRegionRunnable(Object target, int index) {
    this.index = index;
    this.target = target;
  }

  @Override
  public final void run() {
    // target is cast per index. It must be a CheckCountryOrRegionTask for 0 (check) and 1
    // (recheck), and a NewBrandHomeActivity for any other index (afterToken). Otherwise a
    // ClassCastException is thrown.
    switch (index) {
      case 0:
        NewBrandHomeActivity.CheckCountryOrRegionTask.checkCountryOrRegion((NewBrandHomeActivity.CheckCountryOrRegionTask) target);
        break;
      case 1:
        NewBrandHomeActivity.CheckCountryOrRegionTask.recheckCountryOrRegion((NewBrandHomeActivity.CheckCountryOrRegionTask) target);
        break;
      default:
        NewBrandHomeActivity.AfterTokenTask.afterToken((NewBrandHomeActivity) target);
        break;
    }
  }
}

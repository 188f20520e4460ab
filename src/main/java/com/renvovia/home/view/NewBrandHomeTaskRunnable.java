package com.renvovia.home.view;

public final class NewBrandHomeTaskRunnable implements Runnable {
  public final NewBrandHomeActivity activity;
  public final int index;

  public NewBrandHomeTaskRunnable(NewBrandHomeActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void run() {
    // 0 checks coupons, 1 gets Me tab info, 2 runs initXTab. Any other index, not only 3, starts
    // vessel preload.
    switch (index) {
      case 0:
        NewBrandHomeActivity.CheckCouponTask.checkCoupon(activity);
        break;
      case 1:
        NewBrandHomeActivity.GetMeTabInfoTask.getMeTabInfo(activity);
        break;
      case 2:
        NewBrandHomeActivity.InitXTabTask.initXTab(activity);
        break;
      default:
        NewBrandHomeActivity.StartVesselPreloadTask.startVesselPreload(activity);
        break;
    }
  }
}

/*
 * Runnable that performs one of four home-screen actions on the given NewBrandHomeActivity, picked
 * by index.
 */
package com.renvovia.home.view;

import com.renvovia.home.HomeActions;
import com.renvovia.prefetch.vessel.VesselPreload;

public final class NewBrandHomeTaskRunnable implements Runnable {
  public final NewBrandHomeActivity activity;
  public final int index;

  public NewBrandHomeTaskRunnable(NewBrandHomeActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (index) {
      case 0:
        // The listener is looked up under the key "home". If none is registered it returns null
        // and nothing happens; one registered under that key that is not a HomeActions throws
        // ClassCastException.
        HomeActions home = (HomeActions) activity.getPageListeners().get("home");
        if (home != null) home.clearCoupon();
        break;
      case 1:
        activity.updateUserInfo();
        break;
      case 2:
        activity.refreshDiscoverTab();
        break;
      default:
        // Index 3 and every other value not listed above start the preload with the activity and
        // its pager.
        VesselPreload.INSTANCE.startPreloadVapp(activity, activity.getPager());
        break;
    }
  }
}

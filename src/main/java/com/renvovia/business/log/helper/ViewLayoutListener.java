/*
 * Global-layout listener that, on every layout pass of the tree, forwards its stored view, its
 * position and itself to ExposureHelper.reportItemExposure; all three fields are fixed at
 * construction.
 */
package com.renvovia.business.log.helper;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final ExposureHelper callback;
  public final View view;
  public final int position;

  public ViewLayoutListener(ExposureHelper callback, View view, int position) {
    this.callback = callback;
    this.view = view;
    this.position = position;
  }

  @Override
  public final void onGlobalLayout() {
    View view = this.view;
    int position = this.position;
    callback.reportItemExposure(view, position, this);
  }
}

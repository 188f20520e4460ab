/*
 * Contract a web container implements so bridge handlers can reach its activity, engine and pager,
 * show or hide loading, reload or load URLs, and finish itself.
 */
package com.renvovia.business.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renvovia.android.library.bee.page.Pager;

import vessel.web.VesselEngine;

public interface BridgeHost {

  @Nullable
  AppCompatActivity getHostActivity();

  @Nullable
  VesselEngine getEngine();

  void showLoading();

  void hideLoading();

  void reload();

  void loadUrl(@NonNull String url);

  void finishActivity();

  @Nullable
  Pager getVesselPager();
}

/*
 * Binds a brand filter bottom sheet layout, rooted in a LinearLayout, to typed references for its
 * menu RecyclerView, its toolbar and its two-button bar. Both inflate overloads inflate the layout
 * without attaching it and pass the inflated root to bind. Callers with an already inflated view
 * can call bind directly. bind resolves the three children by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a binding exists only when every
 * child was found.
 */
package com.renvovia.android.infrastructure.component.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.ViewUtils;

import com.renvovia.android.infrastructure.component.biz.R;
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaTwoButton;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;

import androidx.viewbinding.ViewBinding;

public final class BizComponentDialogFilterBottomSheetBrandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMenuList;

  @NonNull
  public final RenvoviaToolbar toolBar;

  @NonNull
  public final RenvoviaTwoButton twoButtons;

  private BizComponentDialogFilterBottomSheetBrandBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMenuList, @NonNull RenvoviaToolbar toolBar,
      @NonNull RenvoviaTwoButton twoButtons) {
    this.rootView = rootView;
    this.rvMenuList = rvMenuList;
    this.toolBar = toolBar;
    this.twoButtons = twoButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentDialogFilterBottomSheetBrandBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentDialogFilterBottomSheetBrandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the layout's own root rather than parent,
    // which is what bind needs; a non-null parent still supplies layout params, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.biz_component_dialog_filter_bottom_sheet_brand, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentDialogFilterBottomSheetBrandBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves the id of
    // the first missing view for the error message; views after it are never looked up.
    missingId: {
      id = R.id.rv_menu_list;
      RecyclerView rvMenuList = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (rvMenuList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RenvoviaToolbar toolBar = (RenvoviaToolbar) ViewUtils.findChildViewById(id, rootView);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.two_buttons;
      RenvoviaTwoButton twoButtons = (RenvoviaTwoButton) ViewUtils.findChildViewById(id, rootView);
      if (twoButtons == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BizComponentDialogFilterBottomSheetBrandBinding((LinearLayout) rootView,
          rvMenuList, toolBar, twoButtons);
    }
    // getResourceName turns the numeric id into its package:type/entry name, e.g. one ending in
    // id/rv_menu_list, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

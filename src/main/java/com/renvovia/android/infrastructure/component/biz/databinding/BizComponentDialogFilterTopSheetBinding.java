/*
 * Binds a filter top sheet layout, rooted in a LinearLayout, to typed references for a view with
 * id empty_view, a menu RecyclerView and a two-button bar. Both inflate overloads inflate the
 * layout detached and hand its root to bind. bind resolves the three children by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find.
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

import androidx.viewbinding.ViewBinding;

public final class BizComponentDialogFilterTopSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView rvMenuList;

  @NonNull
  public final RenvoviaTwoButton twoButtons;

  private BizComponentDialogFilterTopSheetBinding(@NonNull LinearLayout rootView,
      @NonNull View emptyView, @NonNull RecyclerView rvMenuList,
      @NonNull RenvoviaTwoButton twoButtons) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvMenuList = rvMenuList;
    this.twoButtons = twoButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComponentDialogFilterTopSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComponentDialogFilterTopSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root instead of parent, so bind gets the
    // right view; parent only lends layout params.
    View root = inflater.inflate(R.layout.biz_component_dialog_filter_top_sheet, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComponentDialogFilterTopSheetBinding bind(@NonNull View rootView) {
    int id;
    // empty_view is checked first, so a layout lacking several children reports empty_view before
    // rv_menu_list or two_buttons.
    missingId: {
      id = R.id.empty_view;
      // No cast is applied, so any View type under this id is accepted.
      View emptyView = ViewUtils.findChildViewById(id, rootView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_menu_list;
      RecyclerView rvMenuList = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (rvMenuList == null) {
        break missingId;
      }

      id = R.id.two_buttons;
      RenvoviaTwoButton twoButtons = (RenvoviaTwoButton) ViewUtils.findChildViewById(id, rootView);
      if (twoButtons == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new BizComponentDialogFilterTopSheetBinding((LinearLayout) rootView, emptyView,
          rvMenuList, twoButtons);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

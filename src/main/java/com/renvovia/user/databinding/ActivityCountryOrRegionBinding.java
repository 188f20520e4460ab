/*
 * Finds the four views of the country or region layout by id and keeps them as fields on one
 * object. inflate builds the layout and passes its root to bind. bind either returns the full set
 * of views or throws, naming the first id it could not find. Views can be reached only through an
 * instance returned by bind.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaToolbar;
import com.renvovia.user.R;

/**
 * Holds activity_country_or_region: the country or region choice.
 */
public final class ActivityCountryOrRegionBinding implements ViewBinding {
  /**
   * This is the layout's root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final RenvoviaToolbar rlToolbar;

  @NonNull
  public final RecyclerView rvCountryList;

  @NonNull
  public final TextView btnConfirm;

  private ActivityCountryOrRegionBinding(@NonNull LinearLayout rootView,
      @NonNull View statusBar,
      @NonNull RenvoviaToolbar rlToolbar,
      @NonNull RecyclerView rvCountryList,
      @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.rlToolbar = rlToolbar;
    this.rvCountryList = rvCountryList;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryOrRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryOrRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies layout params. Attaching is done by addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_country_or_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryOrRegionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labelled block leaves id
    // holding the view that was not found. Lookups run in field order and stop at the first miss.
    // ViewBindings.findChildViewById searches the root's children and their descendants, not the
    // root itself.
    missingId: {
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RenvoviaToolbar rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rv_country_list;
      RecyclerView rvCountryList = ViewBindings.findChildViewById(rootView, id);
      if (rvCountryList == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new ActivityCountryOrRegionBinding((LinearLayout) rootView, statusBar, rlToolbar, rvCountryList, btnConfirm);
    }
    // getResourceName turns the id into its full resource name. For example, if the list is
    // missing, the message ends with id/rv_country_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

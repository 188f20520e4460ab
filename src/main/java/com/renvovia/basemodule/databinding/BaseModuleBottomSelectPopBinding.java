/*
 * View binding for the bottom select popup layout, with the same four child ids as the country
 * code popup but a ConstraintLayout root. bind looks up the close button, recycler, title and
 * divider in that order. The first missing view ends the search and is named in a
 * NullPointerException; otherwise the four views and the root form the binding.
 */
package com.renvovia.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.basemodule.R;

import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;

public final class BaseModuleBottomSelectPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomSelectClose;

  @NonNull
  public final RecyclerView bottomSelectRecycler;

  @NonNull
  public final TextView bottomSelectTitle;

  @NonNull
  public final View bottomSelectTitleLine;

  /**
   * Only bind constructs instances, and it passes views already checked to be non-null.
   */
  private BaseModuleBottomSelectPopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomSelectClose, @NonNull RecyclerView bottomSelectRecycler,
      @NonNull TextView bottomSelectTitle, @NonNull View bottomSelectTitleLine) {
    this.rootView = rootView;
    this.bottomSelectClose = bottomSelectClose;
    this.bottomSelectRecycler = bottomSelectRecycler;
    this.bottomSelectTitle = bottomSelectTitle;
    this.bottomSelectTitleLine = bottomSelectTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseModuleBottomSelectPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseModuleBottomSelectPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added to parent if requested, so the result's root is always this
    // layout rather than the parent; attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.base_module_bottom_select_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseModuleBottomSelectPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_select_close;
      ImageView bottomSelectClose = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (bottomSelectClose == null) {
        break missingId;
      }

      id = R.id.bottom_select_recycler;
      // If the close button was found but this view is not, id now holds bottom_select_recycler,
      // and the title and divider are never looked up.
      RecyclerView bottomSelectRecycler = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (bottomSelectRecycler == null) {
        break missingId;
      }

      id = R.id.bottom_select_title;
      TextView bottomSelectTitle = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (bottomSelectTitle == null) {
        break missingId;
      }

      id = R.id.bottom_select_title_line;
      View bottomSelectTitleLine = ViewUtils.findChildViewById(id, rootView);
      if (bottomSelectTitleLine == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; anything else throws
      // ClassCastException.
      return new BaseModuleBottomSelectPopBinding((ConstraintLayout) rootView, bottomSelectClose,
          bottomSelectRecycler, bottomSelectTitle, bottomSelectTitleLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

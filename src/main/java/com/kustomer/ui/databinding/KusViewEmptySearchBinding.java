/*
 * Inflates kus_view_empty_search and binds two TextViews, emptyTitle and emptyDescription, found
 * under its LinearLayout root. inflate builds the tree and delegates to bind, which checks both
 * lookups before calling the private constructor.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * The empty state of a knowledge-base list: a title and a description.
 */
public final class KusViewEmptySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView emptyDescription;

  private KusViewEmptySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyTitle, @NonNull TextView emptyDescription) {
    this.rootView = rootView;
    this.emptyTitle = emptyTitle;
    this.emptyDescription = emptyDescription;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusViewEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusViewEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though the root is not attached here; attaching is left
    // to the attachToParent branch.
    View root = inflater.inflate(R.layout.kus_view_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusViewEmptySearchBinding bind(@NonNull View rootView) {
    int id;
    // emptyTitle is checked first and emptyDescription second. Whichever is null first stops the
    // search, and id keeps its value for the message below.
    missingId: {
      id = R.id.emptyTitle;
      TextView emptyTitle = ViewUtils.findChildViewById(id, rootView);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.emptyDescription;
      TextView emptyDescription = ViewUtils.findChildViewById(id, rootView);
      if (emptyDescription == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so neither text field of the binding is null.
      return new KusViewEmptySearchBinding((LinearLayout) rootView, emptyTitle, emptyDescription);
    }
    // The block label and this local String share the name missingId. Labels and variables live in
    // separate namespaces, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

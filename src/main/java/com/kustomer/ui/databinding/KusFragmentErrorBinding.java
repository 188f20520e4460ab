/*
 * Binds the views of the kus_fragment_error layout: a toolbar, an image and two text views. Either
 * inflate overload inflates the layout and passes its root to bind. bind looks up the four
 * children by id in that order and builds the binding, and the first one not found ends binding
 * with an exception naming its id.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * The error screen: image, title and description.
 */
public final class KusFragmentErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView errorDescription;

  private KusFragmentErrorBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView errorImage, @NonNull TextView errorTitle, @NonNull TextView errorDescription) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.errorImage = errorImage;
    this.errorTitle = errorTitle;
    this.errorDescription = errorDescription;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusFragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kus_fragment_error, parent, false);
    // inflate was called with attach false, so it returned the layout's root. The root is added to
    // parent only here, when asked, and bind still gets the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusFragmentErrorBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each null result breaks out with id set to the view just looked for, which
    // skips the constructor call.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewUtils.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = ViewUtils.findChildViewById(id, rootView);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewUtils.findChildViewById(id, rootView);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.errorDescription;
      TextView errorDescription = ViewUtils.findChildViewById(id, rootView);
      if (errorDescription == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new KusFragmentErrorBinding((LinearLayout) rootView, toolbar, errorImage, errorTitle, errorDescription);
    }
    // Builds the message from the id left by the failed lookup, using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the diagnosis start layout and exposes its root and start button. Both inflate overloads
 * end in bind, which finds the button under the root or throws naming its id, so a returned
 * binding always holds a non-null button.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvovia.user.R;

/**
 * Holds layout_diagnosis_start: the diagnosis start state.
 */
public final class LayoutDiagnosisStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView startButton;

  private LayoutDiagnosisStartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView startButton) {
    this.rootView = rootView;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiagnosisStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiagnosisStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only on request, so root is the layout
    // itself; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_diagnosis_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiagnosisStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start_button;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      return new LayoutDiagnosisStartBinding((LinearLayout) rootView, startButton);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message;
    // if the id is unknown to the root's resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

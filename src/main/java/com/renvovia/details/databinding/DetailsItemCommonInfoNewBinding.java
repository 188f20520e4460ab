/*
 * Binds the views of the details_item_common_info_new layout, rooted in a LinearLayout, to typed
 * public fields that callers use to fill in the item. Both inflate overloads end in bind, and bind
 * also accepts a root that was inflated elsewhere. bind checks eleven child ids in a fixed order
 * and builds the holder only when every one of them comes back non-null. The first null stops the
 * walk and raises an exception that names that id. All fields are final, so a holder keeps the
 * views it was built with.
 */
package com.renvovia.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.details.R;

import androidx.viewbinding.ViewBinding;

import app.ui.util.c_2;

public final class DetailsItemCommonInfoNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonExtendView;

  @NonNull
  public final View commonInfoBottomLine;

  @NonNull
  public final LinearLayout commonInfoContainer;

  @NonNull
  public final LinearLayout commonInfoContentContainer;

  @NonNull
  public final TextView commonInfoDesc;

  @NonNull
  public final ImageView commonInfoIcon;

  @NonNull
  public final ImageView commonInfoImage;

  @NonNull
  public final RecyclerView commonInfoRecycler;

  @NonNull
  public final TextView commonInfoTitle;

  @NonNull
  public final LinearLayout commonInfoTitleLayout;

  @NonNull
  public final TextView commonMoreInfo;

  /**
   * Private, so bind is the only way to build a holder, and each argument has already passed its
   * null check there.
   */
  private DetailsItemCommonInfoNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonExtendView, @NonNull View commonInfoBottomLine,
      @NonNull LinearLayout commonInfoContainer, @NonNull LinearLayout commonInfoContentContainer,
      @NonNull TextView commonInfoDesc, @NonNull ImageView commonInfoIcon,
      @NonNull ImageView commonInfoImage, @NonNull RecyclerView commonInfoRecycler,
      @NonNull TextView commonInfoTitle, @NonNull LinearLayout commonInfoTitleLayout,
      @NonNull TextView commonMoreInfo) {
    this.rootView = rootView;
    this.commonExtendView = commonExtendView;
    this.commonInfoBottomLine = commonInfoBottomLine;
    this.commonInfoContainer = commonInfoContainer;
    this.commonInfoContentContainer = commonInfoContentContainer;
    this.commonInfoDesc = commonInfoDesc;
    this.commonInfoIcon = commonInfoIcon;
    this.commonInfoImage = commonInfoImage;
    this.commonInfoRecycler = commonInfoRecycler;
    this.commonInfoTitle = commonInfoTitle;
    this.commonInfoTitleLayout = commonInfoTitleLayout;
    this.commonMoreInfo = commonMoreInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemCommonInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root has no parent, gets no parent-derived
    // layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemCommonInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the root detached. Attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.details_item_common_info_new, parent, false);
    // If attachToParent is true and parent is null, this reaches addView on null and throws, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemCommonInfoNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, which the error path then names.
    int id;
    missingId: {
      // The order here decides which failure is reported. For example, if both common_info_title
      // and common_more_info are absent, the message names only common_info_title because it is
      // checked first.
      id = R.id.common_extend_view;
      TextView commonExtendView = (TextView) c_2.j(id, rootView);
      if (commonExtendView == null) {
        break missingId;
      }

      id = R.id.common_info_bottom_line;
      View commonInfoBottomLine = c_2.j(id, rootView);
      if (commonInfoBottomLine == null) {
        break missingId;
      }

      id = R.id.common_info_container;
      LinearLayout commonInfoContainer = (LinearLayout) c_2.j(id, rootView);
      if (commonInfoContainer == null) {
        break missingId;
      }

      id = R.id.common_info_content_container;
      LinearLayout commonInfoContentContainer = (LinearLayout) c_2.j(id, rootView);
      if (commonInfoContentContainer == null) {
        break missingId;
      }

      id = R.id.common_info_desc;
      TextView commonInfoDesc = (TextView) c_2.j(id, rootView);
      if (commonInfoDesc == null) {
        break missingId;
      }

      id = R.id.common_info_icon;
      ImageView commonInfoIcon = (ImageView) c_2.j(id, rootView);
      if (commonInfoIcon == null) {
        break missingId;
      }

      id = R.id.common_info_image;
      ImageView commonInfoImage = (ImageView) c_2.j(id, rootView);
      if (commonInfoImage == null) {
        break missingId;
      }

      id = R.id.common_info_recycler;
      RecyclerView commonInfoRecycler = (RecyclerView) c_2.j(id, rootView);
      if (commonInfoRecycler == null) {
        break missingId;
      }

      id = R.id.common_info_title;
      TextView commonInfoTitle = (TextView) c_2.j(id, rootView);
      if (commonInfoTitle == null) {
        break missingId;
      }

      id = R.id.common_info_title_layout;
      LinearLayout commonInfoTitleLayout = (LinearLayout) c_2.j(id, rootView);
      if (commonInfoTitleLayout == null) {
        break missingId;
      }

      id = R.id.common_more_info;
      TextView commonMoreInfo = (TextView) c_2.j(id, rootView);
      if (commonMoreInfo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // LinearLayout, even when every child id was found.
      return new DetailsItemCommonInfoNewBinding((LinearLayout) rootView, commonExtendView,
          commonInfoBottomLine, commonInfoContainer, commonInfoContentContainer, commonInfoDesc,
          commonInfoIcon, commonInfoImage, commonInfoRecycler, commonInfoTitle, commonInfoTitleLayout,
          commonMoreInfo);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name, so the exception reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

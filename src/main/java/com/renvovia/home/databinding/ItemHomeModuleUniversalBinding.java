/*
 * Holds typed references to the nine child views of the item_home_module_universal layout under a
 * ConstraintLayout root: text, banner, containers, background image, list, title and video. bind
 * looks up each one under the root in a fixed order and breaks out at the first that is missing,
 * so the error names exactly that id and no binding with a null field is built. inflate only
 * creates the view tree and hands it to bind.
 */
package com.renvovia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovia.android.infrastructure.component.ui.widget.UucBrandTextView;
import com.renvovia.android.infrastructure.component.ui.widget.UucVideoView;
import com.renvovia.home.R;
import com.youth.banner.Banner;

import androidx.viewbinding.ViewBinding;

import app.ui.util.ViewUtils;

/**
 * Each public field is non-null once the binding is constructed, because the only constructor is
 * private and bind calls it after every lookup has succeeded.
 */
public final class ItemHomeModuleUniversalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final Banner bannerLayout;

  @NonNull
  public final FrameLayout dataListContainer;

  /**
   * Here moduleBackground is an ImageView found by id, unlike the count-down item, where the same
   * name refers to the root.
   */
  @NonNull
  public final ImageView moduleBackground;

  @NonNull
  public final ConstraintLayout moduleContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final UucBrandTextView topTitle;

  @NonNull
  public final UucVideoView topVideo;

  /**
   * Takes the root plus the nine children in field order. Adding a child needs a parameter, a
   * field, an assignment and a lookup in bind.
   */
  private ItemHomeModuleUniversalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionText, @NonNull Banner bannerLayout,
      @NonNull FrameLayout dataListContainer, @NonNull ImageView moduleBackground,
      @NonNull ConstraintLayout moduleContainer, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout titleContainer, @NonNull UucBrandTextView topTitle,
      @NonNull UucVideoView topVideo) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.bannerLayout = bannerLayout;
    this.dataListContainer = dataListContainer;
    this.moduleBackground = moduleBackground;
    this.moduleContainer = moduleContainer;
    this.recyclerView = recyclerView;
    this.titleContainer = titleContainer;
    this.topTitle = topTitle;
    this.topVideo = topVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeModuleUniversalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeModuleUniversalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_home_module_universal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeModuleUniversalBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, with action_text first and top_video last.
      id = R.id.action_text;
      TextView actionText = (TextView) ViewUtils.findChildViewById(id, rootView);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      Banner bannerLayout = (Banner) ViewUtils.findChildViewById(id, rootView);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.data_list_container;
      FrameLayout dataListContainer = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
      if (dataListContainer == null) {
        break missingId;
      }

      id = R.id.module_background;
      ImageView moduleBackground = (ImageView) ViewUtils.findChildViewById(id, rootView);
      if (moduleBackground == null) {
        break missingId;
      }

      id = R.id.module_container;
      ConstraintLayout moduleContainer = (ConstraintLayout) ViewUtils.findChildViewById(id, rootView);
      if (moduleContainer == null) {
        break missingId;
      }

      // Example: if recycler_view and every later child are absent, the break fires here and the
      // message names recycler_view, not the later ids.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = (ConstraintLayout) ViewUtils.findChildViewById(id, rootView);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_title;
      UucBrandTextView topTitle = (UucBrandTextView) ViewUtils.findChildViewById(id, rootView);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.top_video;
      UucVideoView topVideo = (UucVideoView) ViewUtils.findChildViewById(id, rootView);
      if (topVideo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires the layout root to be one; otherwise
      // ClassCastException is thrown.
      return new ItemHomeModuleUniversalBinding((ConstraintLayout) rootView, actionText,
          bannerLayout, dataListContainer, moduleBackground, moduleContainer, recyclerView,
          titleContainer, topTitle, topVideo);
    }
    // Runs only after a break, and the message reads like Missing required view with ID:
    // com.renvovia.home:id/top_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

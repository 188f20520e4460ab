/*
 * Binds the login screen layout: a status bar view, a close button, a logo, a tab layout, a scroll
 * view with a top banner, and a frame used as the fragment container. inflate builds the tree
 * without attaching it, optionally adds it to a parent, and passes it to bind. bind looks up the
 * seven children by id in declaration order. The first one missing stops the search and raises a
 * NullPointerException that names it. Otherwise the private constructor stores all seven plus the
 * root, which getRoot returns.
 */
package com.renvovia.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.renvovia.user.R;

/**
 * Holds login_brand_activity: the login screen with its tabs and the fragment container.
 */
public final class LoginBrandActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so a view of any type under status_bar satisfies the lookup.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView ivTopBanner;

  @NonNull
  public final FrameLayout fragmentContainer;

  private LoginBrandActivityBinding(@NonNull LinearLayout rootView,
      @NonNull View statusBar,
      @NonNull ImageView closeBtn,
      @NonNull ImageView ivLogo,
      @NonNull TabLayout tabLayout,
      @NonNull NestedScrollView scrollView,
      @NonNull ImageView ivTopBanner,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.closeBtn = closeBtn;
    this.ivLogo = ivLogo;
    this.tabLayout = tabLayout;
    this.scrollView = scrollView;
    this.ivTopBanner = ivTopBanner;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBrandActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBrandActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while the returned
    // root stays the inflated LinearLayout; addView then attaches it only when asked, and fails if
    // parent is null.
    View root = inflater.inflate(R.layout.login_brand_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBrandActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants and not the root itself. An
      // id placed on the root LinearLayout therefore would not satisfy this lookup or any later
      // one.
      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.iv_top_banner;
      ImageView ivTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBanner == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Reaching this line means all seven lookups returned non-null. The cast still requires the
      // layout's root to be a LinearLayout and throws ClassCastException otherwise.
      return new LoginBrandActivityBinding((LinearLayout) rootView, statusBar, closeBtn, ivLogo, tabLayout, scrollView, ivTopBanner, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

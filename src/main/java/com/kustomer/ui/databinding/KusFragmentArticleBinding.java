/*
 * Binds the views of the kus_fragment_article layout to typed fields, so callers reach them
 * without lookups of their own. Either inflate overload inflates the layout and hands its root to
 * bind. bind finds each required child by id in a fixed order, then calls the private constructor.
 * An absent child ends binding with an exception naming its id, and the root must be a
 * LinearLayout.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;

/**
 * The article screen: toolbar, error text and the scroll container that holds the article page.
 */
public final class KusFragmentArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final WebView articleWebview;

  private KusFragmentArticleBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView errorTextView, @NonNull NestedScrollView scrollContainer, @NonNull WebView articleWebview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.errorTextView = errorTextView;
    this.scrollContainer = scrollContainer;
    this.articleWebview = articleWebview;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusFragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusFragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand afterwards. This
    // way bind gets the layout's own root, not the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.kus_fragment_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusFragmentArticleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. A break leaves the block with id still holding the id that was
    // not found, and the lines after the block turn it into a resource name for the message.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewUtils.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewUtils.findChildViewById(id, rootView);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewUtils.findChildViewById(id, rootView);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.articleWebview;
      WebView articleWebview = ViewUtils.findChildViewById(id, rootView);
      if (articleWebview == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new KusFragmentArticleBinding((LinearLayout) rootView, toolbar, errorTextView, scrollContainer, articleWebview);
    }
    // getResourceName turns the numeric id into its package-qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

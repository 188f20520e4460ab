/*
 * Inflates kus_item_kb_article_chat_message, or accepts an already inflated root, and collects
 * five child views of its LinearLayout root into final fields, among them a KusAvatarView and a
 * RecyclerView. Both inflate overloads funnel into bind, which finds every child before the
 * private constructor runs, so a built binding never holds a null view. Nothing is kept beyond
 * these references. The RecyclerView field is only a handle: no adapter or layout manager is set
 * on it here.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.util.ViewUtils;
import com.kustomer.ui.R;
import com.kustomer.ui.ui.customviews.KusAvatarView;

/**
 * An agent message that suggests knowledge-base articles.
 */
public final class KusItemKbArticleChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KusAvatarView agentAvatar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final RecyclerView rvArticles;

  @NonNull
  public final TextView textAiGenerated;

  @NonNull
  public final TextView tvTimestamp;

  private KusItemKbArticleChatMessageBinding(@NonNull LinearLayout rootView, @NonNull KusAvatarView agentAvatar, @NonNull TextView tvMessage, @NonNull RecyclerView rvArticles, @NonNull TextView textAiGenerated, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.agentAvatar = agentAvatar;
    this.tvMessage = tvMessage;
    this.rvArticles = rvArticles;
    this.textAiGenerated = textAiGenerated;
    this.tvTimestamp = tvTimestamp;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemKbArticleChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemKbArticleChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kus_item_kb_article_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemKbArticleChatMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in declaration order, agentAvatar first. The id variable always holds the
      // one being checked, so the break leaves it pointing at the first missing view.
      id = R.id.agentAvatar;
      KusAvatarView agentAvatar = ViewUtils.findChildViewById(id, rootView);
      if (agentAvatar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewUtils.findChildViewById(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.rvArticles;
      RecyclerView rvArticles = ViewUtils.findChildViewById(id, rootView);
      if (rvArticles == null) {
        break missingId;
      }

      id = R.id.textAiGenerated;
      TextView textAiGenerated = ViewUtils.findChildViewById(id, rootView);
      if (textAiGenerated == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewUtils.findChildViewById(id, rootView);
      if (tvTimestamp == null) {
        break missingId;
      }

      return new KusItemKbArticleChatMessageBinding((LinearLayout) rootView, agentAvatar, tvMessage, rvArticles, textAiGenerated, tvTimestamp);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

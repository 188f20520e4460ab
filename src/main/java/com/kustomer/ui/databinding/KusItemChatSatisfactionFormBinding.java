/*
 * Binds the chat satisfaction form layout to typed view references. inflate builds the view tree
 * from R.layout.kus_item_chat_satisfaction_form and hands it to bind, which looks up each required
 * child by id and stops at the first one that is absent. The root must be a ConstraintLayout. The
 * rating area is wrapped in its own nested KusItemSatisfactionRatingBinding rather than exposed as
 * a plain view. Callers either call inflate, or call bind on a view already inflated from the same
 * layout. After that the final fields point at the same views for the life of the binding.
 */
package com.kustomer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.kustomer.ui.R;
import com.kustomer.ui.ui.customviews.KusAvatarView;

import app.ui.util.ViewUtils;

/**
 * Holds one reference per required child. Each reference is non-null, because bind never
 * constructs an instance while any lookup has returned null.
 */
public final class KusItemChatSatisfactionFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KusAvatarView agentAvatar;

  @NonNull
  public final Button btnChangeFeedback;

  @NonNull
  public final Guideline chatEndGuideline;

  @NonNull
  public final Guideline chatStartGuideline;

  @NonNull
  public final View divider;

  /**
   * Wraps the ratingLayout child in its own binding type, so callers reach the rating views
   * through ratingLayout's fields rather than through this class.
   */
  @NonNull
  public final KusItemSatisfactionRatingBinding ratingLayout;

  @NonNull
  public final ConstraintLayout satisfactionLayout;

  @NonNull
  public final TextView tvHighLabel;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvLowLabel;

  @NonNull
  public final TextView tvRatingPrompt;

  @NonNull
  public final TextView tvTimestamp;

  /**
   * Private so that instances come only from bind, which has already checked every argument it
   * passes in.
   */
  private KusItemChatSatisfactionFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull KusAvatarView agentAvatar, @NonNull Button btnChangeFeedback,
      @NonNull Guideline chatEndGuideline, @NonNull Guideline chatStartGuideline,
      @NonNull View divider, @NonNull KusItemSatisfactionRatingBinding ratingLayout,
      @NonNull ConstraintLayout satisfactionLayout, @NonNull TextView tvHighLabel,
      @NonNull TextView tvIntroduction, @NonNull TextView tvLowLabel,
      @NonNull TextView tvRatingPrompt, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.agentAvatar = agentAvatar;
    this.btnChangeFeedback = btnChangeFeedback;
    this.chatEndGuideline = chatEndGuideline;
    this.chatStartGuideline = chatStartGuideline;
    this.divider = divider;
    this.ratingLayout = ratingLayout;
    this.satisfactionLayout = satisfactionLayout;
    this.tvHighLabel = tvHighLabel;
    this.tvIntroduction = tvIntroduction;
    this.tvLowLabel = tvLowLabel;
    this.tvRatingPrompt = tvRatingPrompt;
    this.tvTimestamp = tvTimestamp;
  }

  // ViewBinding-compatibility: backing getter for interface ViewBinding
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KusItemChatSatisfactionFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout params from the XML, and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KusItemChatSatisfactionFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. That way inflate returns the
    // layout's own root instead of the parent, while the parent still supplies layout params.
    // Attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.kus_item_chat_satisfaction_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KusItemChatSatisfactionFormBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // Each step stores its id in id before testing, so after a break id names exactly the view
    // that was missing. Lookups run in the listed order and stop at the first gap. For example,
    // with agent_avatar present and btn_change_feedback absent, the message names
    // btn_change_feedback and the later ids are never checked.
    missingId: {
      id = R.id.agent_avatar;
      KusAvatarView agentAvatar = ViewUtils.findChildViewById(id, rootView);
      if (agentAvatar == null) {
        break missingId;
      }

      id = R.id.btn_change_feedback;
      Button btnChangeFeedback = ViewUtils.findChildViewById(id, rootView);
      if (btnChangeFeedback == null) {
        break missingId;
      }

      id = R.id.chat_end_guideline;
      Guideline chatEndGuideline = ViewUtils.findChildViewById(id, rootView);
      if (chatEndGuideline == null) {
        break missingId;
      }

      id = R.id.chat_start_guideline;
      Guideline chatStartGuideline = ViewUtils.findChildViewById(id, rootView);
      if (chatStartGuideline == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewUtils.findChildViewById(id, rootView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      View ratingLayout = ViewUtils.findChildViewById(id, rootView);
      if (ratingLayout == null) {
        break missingId;
      }
      // Bound only after the null check above, so the nested binding always receives an existing
      // view.
      KusItemSatisfactionRatingBinding binding_ratingLayout = KusItemSatisfactionRatingBinding.bind(ratingLayout);

      id = R.id.satisfaction_layout;
      ConstraintLayout satisfactionLayout = ViewUtils.findChildViewById(id, rootView);
      if (satisfactionLayout == null) {
        break missingId;
      }

      id = R.id.tv_high_label;
      TextView tvHighLabel = ViewUtils.findChildViewById(id, rootView);
      if (tvHighLabel == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewUtils.findChildViewById(id, rootView);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_low_label;
      TextView tvLowLabel = ViewUtils.findChildViewById(id, rootView);
      if (tvLowLabel == null) {
        break missingId;
      }

      id = R.id.tv_rating_prompt;
      TextView tvRatingPrompt = ViewUtils.findChildViewById(id, rootView);
      if (tvRatingPrompt == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      TextView tvTimestamp = ViewUtils.findChildViewById(id, rootView);
      if (tvTimestamp == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast runs last, so a missing child is
      // reported before a wrong root type, which would throw ClassCastException here.
      return new KusItemChatSatisfactionFormBinding((ConstraintLayout) rootView, agentAvatar,
          btnChangeFeedback, chatEndGuideline, chatStartGuideline, divider, binding_ratingLayout,
          satisfactionLayout, tvHighLabel, tvIntroduction, tvLowLabel, tvRatingPrompt, tvTimestamp);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable. This line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

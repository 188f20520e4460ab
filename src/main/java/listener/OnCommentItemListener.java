package listener;

import android.widget.TextView;

import com.renvovia.business.body.details.CommentInfoResponseBody;

import goodsdetails.TranslateCallback;

/**
 * Translates a review for the review lists: into the chosen translation language, or, with
 * pickLanguage, into one the user picks first. The language's name goes to languageView.
 */
public interface OnCommentItemListener {
    void onTranslate(CommentInfoResponseBody item, boolean pickLanguage, TextView languageView, TranslateCallback callback);
}

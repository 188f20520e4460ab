/*
 * Finds the language a review is translated into and starts the translation through the activity's
 * DetailsCommentViewModel, showing that language's name in the given TextView. Without a pick, no
 * dialog is shown; with a pick, the user's choice is saved as the checked language for later
 * calls.
 */
package callback;

import android.app.AlertDialog;
import android.widget.TextView;

import com.renvovia.business.body.details.CommentInfoResponseBody;
import com.renvovia.business.body.details.TranslateListResponseBody;
import com.renvovia.common.mvvm.MvvmBaseActivity;
import com.renvovia.details.reviews.DetailsCommentViewModel;

import java.util.List;

import goodsdetails.TranslateCallback;
import listener.OnCommentItemListener;

/**
 * The review screens' translation: the checked language of the view model's translation languages
 * (the first when none is checked), or the one the user picks from the list.
 */
public final class CommentItemCallback implements OnCommentItemListener {
    public final MvvmBaseActivity activity;

    public CommentItemCallback(MvvmBaseActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onTranslate(CommentInfoResponseBody item, boolean pickLanguage, TextView languageView, TranslateCallback callback) {
        // The cast expects the activity's view model to be a DetailsCommentViewModel. A null or
        // empty language list ends the call with no dialog and no translation.
        List<TranslateListResponseBody> languages = (List<TranslateListResponseBody>) ((DetailsCommentViewModel) activity.viewModel).translationLanguages.getValue();
        if (languages == null || languages.isEmpty()) {
            return;
        }
        // The first checked language wins, and the first language is used when none is checked:
        // with [en, fr(checked), de] fr is used, and with nothing checked en is used.
        if (!pickLanguage) {
            TranslateListResponseBody chosen = languages.get(0);
            for (TranslateListResponseBody language : languages) {
                if (language.isChecked()) {
                    chosen = language;
                    break;
                }
            }
            translate(item, chosen, languageView, callback);
            return;
        }
        // The dialog lists the names in list order, so the tapped index maps straight back to the
        // same entry in languages.
        String[] names = new String[languages.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = languages.get(i).getLanguage();
        }
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            for (int i = 0; i < languages.size(); i++) {
                // Marks only the tapped entry as checked, so a later call without a pick reuses
                // this choice.
                languages.get(i).setChecked(i == which);
            }
            translate(item, languages.get(which), languageView, callback);
        }).show();
    }

    private void translate(CommentInfoResponseBody item, TranslateListResponseBody language, TextView languageView, TranslateCallback callback) {
        // The label changes before the request is made. The item's id goes to the view model as a
        // string.
        languageView.setText(language.getLanguage());
        ((DetailsCommentViewModel) activity.viewModel).translateComment(String.valueOf(item.getId()), language.getLanguage(), callback);
    }
}

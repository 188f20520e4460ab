package review;

import androidx.lifecycle.Observer;

import com.renvovia.business.body.details.TranslateListResponseBody;

import java.util.List;
import java.util.Locale;

/**
 * Checks a translation language when the list arrives with none checked: the device's language
 * when it is offered, else the first one.
 */
public final class TranslationLanguagesObserver implements Observer<Object> {

    public TranslationLanguagesObserver(Object owner, int kind) {
    }

    @Override
    public void onChanged(Object value) {
        List<TranslateListResponseBody> languages = (List<TranslateListResponseBody>) value;
        if (languages == null || languages.isEmpty()) {
            return;
        }
        for (TranslateListResponseBody language : languages) {
            if (language.isChecked()) {
                return;
            }
        }
        String device = Locale.getDefault().getLanguage();
        for (TranslateListResponseBody language : languages) {
            if (device.equalsIgnoreCase(language.getLanguage())) {
                language.setChecked(true);
                return;
            }
        }
        languages.get(0).setChecked(true);
    }
}

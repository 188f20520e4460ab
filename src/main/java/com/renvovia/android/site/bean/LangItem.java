package com.renvovia.android.site.bean;

/**
 * A language a country site offers: its BCP 47 tag, the font resource name its texts use, and
 * whether it is the one picked.
 */
public class LangItem {
    private String languageTag;
    private String font;
    private String dranebexLanguage;
    public boolean checked;

    public String getLanguageTag() {
        return languageTag;
    }

    public String getFont() {
        return font;
    }

    /** The chat's language code for this site language, e.g. "pt" for pt-BR. */
    public String getDranebexLanguage() {
        return dranebexLanguage;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

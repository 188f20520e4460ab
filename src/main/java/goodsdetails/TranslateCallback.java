package goodsdetails;

/**
 * Told the translated text of one review, or null when the translation failed.
 */
public interface TranslateCallback {
    void onTranslated(String text);
}

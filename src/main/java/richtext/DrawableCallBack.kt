package richtext

/**
 * What the rich-text layer hands to an image download: the holder of the placeholder drawable
 * that the downloaded image fills.
 */
interface DrawableCallBack

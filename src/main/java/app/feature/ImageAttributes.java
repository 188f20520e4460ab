/*
 * Declares the Markwon Prop keys that store an image's destination, link-replacement flag and
 * size.
 */
package app.feature;

import io.noties.markwon.Prop;
import io.noties.markwon.image.ImageSize;

public abstract class ImageAttributes {
    public static final Prop<String> DESTINATION_KEY = Prop.of("image-destination");
    public static final Prop<Boolean> REPLACEMENT_TEXT_IS_LINK_KEY = Prop.of("image-replacement-text-is-link");
    public static final Prop<ImageSize> SIZE_KEY = Prop.of("image-size");
}

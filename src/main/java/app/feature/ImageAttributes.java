package app.feature;

import app.props.PropertyKey;

/**
 * Property keys for an image's destination, replacement-text-is-link flag and size.
 */
public abstract class ImageAttributes {
    public static final PropertyKey DESTINATION_KEY = new PropertyKey("image-destination");
    public static final PropertyKey REPLACEMENT_TEXT_IS_LINK_KEY = new PropertyKey("image-replacement-text-is-link");
    public static final PropertyKey SIZE_KEY = new PropertyKey("image-size");
}

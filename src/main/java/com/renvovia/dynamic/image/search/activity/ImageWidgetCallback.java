/*
 * Holds the SearchImageListActivity it is constructed with, as an ImageSearchWidgetHost
 * implementation that declares no methods of its own.
 */
package com.renvovia.dynamic.image.search.activity;

import com.renvovia.dynamic.image.search.widget.ImageSearchWidgetHost;

/**
 * image widget callback impl.
 * */
public final class ImageWidgetCallback implements ImageSearchWidgetHost {
    public final SearchImageListActivity activity;

    public ImageWidgetCallback(SearchImageListActivity searchImageListActivity) {
        this.activity = searchImageListActivity;
    }

}

/*
 * Implements OnAlbumChangeListener and keeps the PhotoPickerView passed in. It declares nothing
 * beyond the constructor.
 */
package com.renvovia.business.widget;

import com.renvovia.business.widget.adapter.OnAlbumChangeListener;

public final class PhotoPickerAdapterListener implements OnAlbumChangeListener {
    public final PhotoPickerView picker;

    public PhotoPickerAdapterListener(PhotoPickerView photoPickerView) {
        this.picker = photoPickerView;
    }
}

/*
 * Supplies the data binding runtime with nine binding mappers from the app's modules and
 * libraries; this mapper binds no layouts itself, and its two binding methods only check a view
 * tag before returning null.
 */
package com.renvovia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an unknown id, so only a layout id mapped to a positive
     * value triggers the tag check.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(9);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.android.infrastructure.component.base.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.android.infrastructure.component.biz.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.android.infrastructure.i18n.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.android.site.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.basemodule.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.business.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.components.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.theme.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding b(int layoutId, View view) {
        // Throws only when the layout id maps to a positive value and the view has no tag; in
        // every other case null is returned.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding c(int layoutId, View[] views) {
        // An empty array has no root view to check, so null is returned before views[0] is read,
        // which would otherwise throw.
        if (views.length == 0) {
            return null;
        }
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
    }
}

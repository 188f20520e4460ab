/*
 * Supplies the data-binding mapper for the image search package. It builds no bindings of its own
 * and returns the nine mappers it depends on. For any requested layout it only checks that the
 * root view has a tag when that layout is marked as needing one, then returns null.
 */
package com.renvovia.dynamic.image.search;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Starts with capacity 0, and nothing here adds entries. SparseIntArray.get returns 0 for an
     * absent key, so a layout counts as needing a tag only when it is mapped to a positive value.
     */
    public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // Capacity 9 matches the nine mappers added below, and each call builds fresh instances.
        ArrayList arrayList = new ArrayList(9);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.android.infrastructure.component.base.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.android.infrastructure.component.biz.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.android.infrastructure.i18n.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.android.site.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.basemodule.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.business.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.theme.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding b(int layoutId, View view) {
        // The layout id is looked up first so the tag check can be skipped for unmarked layouts;
        // whatever the outcome, the result is null.
        int required = tagRequiredLayouts.get(layoutId);
        if (required > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding c(int layoutId, View[] viewArr) {
        // An empty array returns null before any indexing, so viewArr[0] below is never read out
        // of bounds.
        if (viewArr.length == 0) {
            return null;
        }
        int required = tagRequiredLayouts.get(layoutId);
        if (required > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}

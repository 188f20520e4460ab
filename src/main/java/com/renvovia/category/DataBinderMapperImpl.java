/*
 * Collects the data-binding mappers of nine dependency modules and answers layout lookups for this
 * module, which has no bindings of its own. Both lookup methods end by returning null. The mapper
 * matches the cart module's, except that no components mapper is listed.
 */
package com.renvovia.category;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Created empty. get returns 0 for an absent key, so an id with no entry skips the tag check.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        // Capacity 9 equals the number of mappers added.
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

    @Override
    public final ViewDataBinding b(int layoutId, View view) {
        int layoutEntry = tagRequiredIds.get(layoutId);
        if (layoutEntry > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(int layoutId, View[] views) {
        // An empty array returns here, before views[0] is read.
        if (views.length == 0) {
            return null;
        }
        int layoutEntry = tagRequiredIds.get(layoutId);
        if (layoutEntry > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}

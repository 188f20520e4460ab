/*
 * Data-binding mapper for the theme module that creates no bindings itself. b and c only check
 * that a view carries a tag when its layout id is listed in LAYOUT_ID_LOOKUP, and otherwise return
 * null. collectDependencies points lookups at the base adapters mapper.
 */
package com.renvovia.theme;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Layout ids of this module whose views must carry a tag
    public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding b(int i, View view) {
        // SparseIntArray.get yields 0 for an id with no entry, so an unlisted id returns null
        // before the view's tag is read.
        if (LAYOUT_ID_LOOKUP.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final ViewDataBinding c(int i, View[] viewArr) {
        if (viewArr.length == 0) {
            return null;
        }
        int i2 = LAYOUT_ID_LOOKUP.get(i);
        if (i2 > 0) {
            if (viewArr[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}

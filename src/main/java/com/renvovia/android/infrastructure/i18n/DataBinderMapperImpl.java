/*
 * Maps layout ids to data bindings, but its lookup table starts empty, so both lookup methods
 * return null. The tag check that throws can only fire once an entry with a positive value is
 * added. collectDependencies gives the data-binding runtime the base adapters mapper as its one
 * dependency.
 */
package com.renvovia.android.infrastructure.i18n;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so with no entries every layoutId maps to 0
     * and the tag check is skipped.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray(0);
        INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
    }

    @Override
    public final ViewDataBinding b(final int layoutId, final View view) {
        final int tagId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (tagId > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(int layoutId, final View[] views) {
        // An empty array returns null before the lookup; otherwise only the first view's tag is
        // checked.
        if (views.length == 0) {
            return null;
        }
        final int tagId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (tagId > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final List collectDependencies() {
        final ArrayList runtimes = new ArrayList(1);
        runtimes.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return runtimes;
    }
}

/*
 * Data binding mapper for this module that contributes no layouts of its own and lists nine other
 * module mappers through collectDependencies, so the androidx data binding framework also searches
 * those for bindings. Both lookup methods return null in every path shown; they differ only in
 * whether an untagged view raises an exception first.
 */
package com.renvovia.me;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout id to a positive tag. SparseIntArray.get returns 0 for an absent key, and the
     * methods below treat 0 or less as an unknown layout.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 9 equals the number of mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.renvovia.DataBinderMapperImpl());
        result.add(new com.renvovia.android.infrastructure.component.base.DataBinderMapperImpl());
        result.add(new com.renvovia.android.infrastructure.component.biz.DataBinderMapperImpl());
        result.add(new com.renvovia.android.infrastructure.i18n.DataBinderMapperImpl());
        result.add(new com.renvovia.android.site.DataBinderMapperImpl());
        result.add(new com.renvovia.basemodule.DataBinderMapperImpl());
        result.add(new com.renvovia.business.DataBinderMapperImpl());
        result.add(new com.renvovia.theme.DataBinderMapperImpl());
        return result;
    }

    // This module maps no layouts itself; it only rejects untagged views for known layout ids.
    @Override
    public final ViewDataBinding b(int layoutId, View view) {
        // While layoutIds has no entry for layoutId, this returns null without touching the view.
        int tag = layoutIds.get(layoutId);
        if (tag <= 0) {
            return null;
        }
        Object objTag = view.getTag();
        if (objTag == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(int layoutId, View[] views) {
        // An empty array returns null before views[0] is read, which would otherwise throw
        // ArrayIndexOutOfBoundsException.
        if (views.length == 0) {
            return null;
        }
        int tag = layoutIds.get(layoutId);
        if (tag <= 0) {
            return null;
        }
        Object objTag = views[0].getTag();
        if (objTag == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

}

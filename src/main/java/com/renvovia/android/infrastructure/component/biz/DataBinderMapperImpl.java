/*
 * Data-binding mapper for the biz module. It declares six dependency mappers from other modules
 * and the androidx base adapters, and has no bindings of its own. Both lookup methods return null
 * unless the tag map marks an id as needing a tag and the given view has none, in which case they
 * throw.
 */
package com.renvovia.android.infrastructure.component.biz;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray tagRequiredMap = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // Capacity matches the six mappers added below. The order is the order in which the
        // data-binding framework will see them.
        ArrayList arrayList = new ArrayList(6);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.android.infrastructure.component.base.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.android.infrastructure.i18n.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.android.site.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.business.DataBinderMapperImpl());
        arrayList.add(new com.renvovia.theme.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding b(int i, View view) {
        // SparseIntArray.get returns 0 for an absent id, so with no entry the check short-circuits
        // to null whatever the view's tag is.
        if (tagRequiredMap.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding c(int i, View[] viewArr) {
        // An empty array returns null before the index read, so viewArr[0] is never reached out of
        // bounds.
        if (viewArr.length == 0) {
            return null;
        }
        // Only the first view's tag decides whether to throw. Later views in the array are not
        // checked.
        if (tagRequiredMap.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}

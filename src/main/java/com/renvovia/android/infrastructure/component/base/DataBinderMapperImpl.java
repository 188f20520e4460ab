/*
 * Data-binding mapper for this module with no bindings of its own. It lists only the androidx
 * base-adapters mapper as a dependency. Its two lookup methods return null, or throw when the tag
 * map marks a layout id as needing a tagged view that has none.
 */
package com.renvovia.android.infrastructure.component.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Starts empty. SparseIntArray.get returns 0 for a missing key, so an id with no entry fails
     * the "> 0" test and the lookup returns null.
     */
    public static final SparseIntArray tagRequiredMap = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // With a single dependency, any binding lookup this mapper cannot answer falls through to
        // the androidx base-adapters mapper.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding b(int i, View view) {
        // Throws only when both hold: the id maps to a positive value and the view's tag is null.
        // For example, an entry of 1 with an untagged view throws; an entry of 0 returns null.
        if (tagRequiredMap.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding c(int i, View[] viewArr) {
        // Guards against an empty array before reading viewArr[0]. Only the first view's tag is
        // checked.
        if (viewArr.length == 0) {
            return null;
        }
        if (tagRequiredMap.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}

/*
 * Data-binding mapper for the user module that creates no bindings itself. collectDependencies
 * returns the mappers of nine other modules, from the base adapters through theme, so a layout id
 * not handled here can be resolved by them. b and c only require that the view of a layout id
 * listed in LAYOUT_ID_LOOKUP carries a tag, and return null in every other case.
 */
package com.renvovia.user;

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
        // Capacity 9 matches the nine mappers added below, so the list never grows.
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
    public final ViewDataBinding b(int i, View view) {
        // get returns 0 for an id missing from the table, so such ids return null without the
        // view's tag being checked.
        if (LAYOUT_ID_LOOKUP.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final ViewDataBinding c(int i, View[] viewArr) {
        // An empty array returns null at once. Otherwise only the first view's tag is checked, and
        // a listed id whose first view has no tag throws instead of returning.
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

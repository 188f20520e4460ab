/*
 * Aggregates data-binding mappers: collectDependencies lists the mappers of other modules, while
 * this class's own methods b and c return no binding. Both consult layoutIdLookup, which is
 * created empty, so the tag check they share can fire only if entries are added to it.
 */
package com.renvovia.multis;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Public, static and mutable. SparseIntArray.get returns 0 for an absent key, so while this
   * stays empty the greater-than-zero test in b and c is false for every layout id.
   */
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 17 matches the seventeen mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(17);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvovia.DataBinderMapperImpl());
    result.add(new com.renvovia.android.infrastructure.component.base.DataBinderMapperImpl());
    result.add(new com.renvovia.android.infrastructure.i18n.DataBinderMapperImpl());
    result.add(new com.renvovia.android.site.DataBinderMapperImpl());
    result.add(new com.renvovia.business.DataBinderMapperImpl());
    result.add(new com.renvovia.cart.DataBinderMapperImpl());
    result.add(new com.renvovia.category.DataBinderMapperImpl());
    result.add(new com.renvovia.details.DataBinderMapperImpl());
    result.add(new com.renvovia.dynamic.image.search.DataBinderMapperImpl());
    result.add(new com.renvovia.feed.DataBinderMapperImpl());
    result.add(new com.renvovia.goods.DataBinderMapperImpl());
    result.add(new com.renvovia.home.DataBinderMapperImpl());
    result.add(new com.renvovia.me.DataBinderMapperImpl());
    result.add(new com.renvovia.order.DataBinderMapperImpl());
    result.add(new com.renvovia.theme.DataBinderMapperImpl());
    result.add(new com.renvovia.user.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding b(int layoutId, View view) {
    // A layout registered with a positive value requires a tagged view. Whether or not that check
    // passes, no binding is created here, and null is returned.
    if (layoutIdLookup.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }

    return null;
  }

  @Override
  public final ViewDataBinding c(int layoutId, View[] views) {
    // An empty array yields null before views[0] is read, which would otherwise throw
    // ArrayIndexOutOfBoundsException. Only the first view's tag is checked.
    if (views.length == 0) {
      return null;
    }
    View view = views[0];
    if (layoutIdLookup.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }

    return null;
  }
}

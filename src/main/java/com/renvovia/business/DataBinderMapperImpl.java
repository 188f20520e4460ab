/*
 * Data-binding mapper that returns four dependency mappers from collectDependencies and answers
 * binding requests by component id through tagRequiredMap.
 */
package com.renvovia.business;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray tagRequiredMap = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvovia.android.infrastructure.i18n.DataBinderMapperImpl());
    result.add(new com.renvovia.android.site.DataBinderMapperImpl());
    result.add(new com.renvovia.theme.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding b(int dataBindingComponent, View view) {
      // SparseIntArray.get yields 0 for an absent id, so an id not in the map takes the null
      // branch. An id mapped above 0 throws when the view is untagged and still returns null when
      // it has a tag.
      int tag_required = tagRequiredMap.get(dataBindingComponent);
      if (tag_required > 0) {
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
      } else {
        return null;
      }
    return null;
  }

  @Override
  public final ViewDataBinding c(int dataBindingComponent, View[] view) {
    // An empty array returns null before the lookup; otherwise only the first view's tag is
    // checked, by the same rule as b.
    if(view.length == 0) {
        return null;
    }
    int tag_required = tagRequiredMap.get(dataBindingComponent);
    if (tag_required > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else {
      return null;
    }
      return null;
  }
}

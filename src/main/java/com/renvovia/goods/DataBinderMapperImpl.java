/*
 * Goods module data binding mapper with no bindings of its own. It names nine dependency mappers,
 * and its lookups return null after an optional tag check.
 */
package com.renvovia.goods;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray viewTypeTags;
  static {
    // A missing key makes SparseIntArray.get return 0, so while this table is empty both tag
    // checks are skipped.
    viewTypeTags = new SparseIntArray(0);
  }

  @Override
  public final List<DataBinderMapper> a() {
    // Returns a fresh list of nine mapper instances on each call, created in the order shown.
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

  @Override
  public final ViewDataBinding b(int layoutId, View view) {
    // A positive entry for the layout means the view must carry a tag. Even then, this method
    // still returns null.
    if(viewTypeTags.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
       }
    }

    return null;
  }

  @Override
  public final ViewDataBinding c(int layoutId, View[] views) {
    // Guards the views[0] read below. When views are present, only the first view's tag is
    // checked.
    if(views.length == 0) {
      return null;
     }

    if(viewTypeTags.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
       }
    }

    return null;
   }
}

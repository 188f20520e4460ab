/*
 * Data binding mapper for this module that has no layouts of its own. It lists nine other mappers
 * as dependencies, and its two binding lookups only check tags and then return null.
 */
package com.renvovia.feed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray viewTypeTags;
  static {
    // Starts empty, and while it stays empty get returns 0 for every layout ID, so neither tag
    // check below can throw.
    viewTypeTags = new SparseIntArray(0);
  }

  @Override
  public final List<DataBinderMapper> a() {
    // Builds a new list on each call; the capacity matches the nine mappers added.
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
    if(viewTypeTags.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
       }
    }

    return null;
  }

  @Override
  public final ViewDataBinding c(int layoutId, View[] views) {
    // Returns early on an empty array so views[0] below is never read out of bounds. Otherwise
    // only the first view's tag is checked.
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

/*
 * Registers the feature_goods host as an application module whose initList only calls the
 * parent's.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;

@Keep
@ComponentGeneratedAnno
public final class Feature_goodsModuleAppGeneratedDefault extends ModuleApplicationImpl {
	
	public Feature_goodsModuleAppGeneratedDefault() {
	}
	
	@Override
	public String getHost() {
		return "feature_goods";
	}
	
	@Override
	public void initList() {
		super.initList();
	}
	
	@Override
	public int getPriority() {
		// Returns 0, as every application module in this document does.
		return 0;
	}
	
}

/*
 * Registers the feature_order host, also served by the router module above, with no added list
 * entries.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;

@Keep
@ComponentGeneratedAnno
public final class Feature_orderModuleAppGeneratedDefault extends ModuleApplicationImpl {
	
	public Feature_orderModuleAppGeneratedDefault() {
	}
	
	@Override
	public String getHost() {
		return "feature_order";
	}
	
	@Override
	public void initList() {
		super.initList();
	}
	
	@Override
	public int getPriority() {
		// Priority 0, the same value every application module here returns.
		return 0;
	}
	
}

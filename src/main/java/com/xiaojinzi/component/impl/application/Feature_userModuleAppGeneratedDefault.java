/*
 * Registers the feature_user host, shared with the router module above, and adds nothing to the
 * list.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;

@Keep
@ComponentGeneratedAnno
public final class Feature_userModuleAppGeneratedDefault extends ModuleApplicationImpl {
	
	public Feature_userModuleAppGeneratedDefault() {
	}
	
	@Override
	public String getHost() {
		return "feature_user";
	}
	
	@Override
	public void initList() {
		super.initList();
	}
	
	@Override
	public int getPriority() {
		// Returns 0, matching all the other application modules in this document.
		return 0;
	}
	
}

/*
 * Registers the imageSearch host, which the router module above also uses, with no added list
 * entries.
 */
package com.xiaojinzi.component.impl.application;

import androidx.annotation.Keep;

import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;

@Keep
@ComponentGeneratedAnno
public final class ImageSearchModuleAppGeneratedDefault extends ModuleApplicationImpl {
	
	public ImageSearchModuleAppGeneratedDefault() {
	}
	
	@Override
	public String getHost() {
		return "imageSearch";
	}
	
	@Override
	public void initList() {
		super.initList();
	}
	
	@Override
	public int getPriority() {
		// Priority 0, the same as every application module in this document.
		return 0;
	}
	
}

/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Base of the generated *RouterGenerated classes: initMap fills routerBeanMap with
 * scheme://host/path keys, which RouterCenter collects.
 */
package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.HashMap;
import java.util.Map;

public abstract class ModuleRouterImpl {

    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();

    public abstract String getHost();

    public void initMap() {
    }
}

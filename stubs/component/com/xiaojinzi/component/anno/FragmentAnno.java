/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Marks a Fragment that Router.with(name).navigate() creates under the given names.
 */
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentAnno {

    String[] value();
}

/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Marks an Activity as the target of a host/path route.
 */
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterAnno {

    String host() default "";

    String path();
}

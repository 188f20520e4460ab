/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Marks an interceptor that every route passes through; a higher priority runs first.
 */
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GlobalInterceptorAnno {

    int priority() default 0;
}

/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Marks the implementation that ServiceManager.get returns for the given interfaces.
 */
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceAnno {

    Class<?>[] value();

    /**
     * true: one shared instance; false: a new instance for every get.
     */
    boolean singleTon() default true;
}

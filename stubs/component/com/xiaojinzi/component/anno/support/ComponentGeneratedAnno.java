/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Marks the generated module classes (com.xiaojinzi.component.impl.*RouterGenerated and
 * impl.application.*ModuleAppGeneratedDefault), which RouterCenter registers at start-up.
 */
package com.xiaojinzi.component.anno.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComponentGeneratedAnno {
}

/*
 * Class annotation kept at runtime, whose int value Injector writes into a BaseFragmentActivity's
 * mDefaultPage; defaults to 0.
 */
package com.ql.recovery.cutout.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface DefaultPage {
    int value() default 0;
}

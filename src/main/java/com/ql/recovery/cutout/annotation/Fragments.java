/*
 * Class annotation kept at runtime, so reflection can read it, holding an array of BaseFragment
 * subclass types.
 */
package com.ql.recovery.cutout.annotation;

import com.ql.recovery.cutout.view.base.BaseFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Fragments{
    Class<? extends BaseFragment>[] value();
}

/*
 * Class annotation kept at runtime that gives a splash activity its next Activity class and delay;
 * Injector.initSplash passes both to setConfig.
 */
package com.ql.recovery.cutout.annotation;

import android.app.Activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Splash {
    Class<? extends Activity> clz();

    int delay();
}

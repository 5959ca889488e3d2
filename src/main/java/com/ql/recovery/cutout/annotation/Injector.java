/*
 * Reads runtime annotations from an activity's concrete class and applies them: Splash values go
 * to setConfig, and a DefaultPage value goes into BaseFragmentActivity's mDefaultPage by
 * reflection. Each method returns without changes when its annotation is absent.
 */
package com.ql.recovery.cutout.annotation;

import com.ql.recovery.cutout.view.base.BaseFragmentActivity;
import com.ql.recovery.cutout.view.base.BaseSplashActivity;

import java.lang.reflect.Field;

public class Injector {
    public static void initSplash(BaseSplashActivity splashActivity) {
        Splash splash = splashActivity.getClass().getAnnotation(Splash.class);
        if (splash == null) {
            return;
        }
        splashActivity.setConfig(splash.delay(), splash.clz());
    }

    public static void initFragmentActivity(BaseFragmentActivity fragmentActivity) {
        DefaultPage annotation = fragmentActivity.getClass().getAnnotation(DefaultPage.class);
        if (annotation == null) {
            return;
        }
        try {
            // the default page field is private, so it is set by reflection
            Field field = BaseFragmentActivity.class.getDeclaredField("mDefaultPage");
            field.setAccessible(true);
            field.set(fragmentActivity, annotation.value());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}

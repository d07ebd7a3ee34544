// Stand-in for xUtils' ViewUtils (com.lidroid.xutils), under its obfuscated name: binds the fields
// annotated with com.a.a.f.a.d to the views of the given activity.
package com.a.a;

import android.app.Activity;

import com.a.a.f.a.d;

import java.lang.reflect.Field;

public class d_2 {
    public static void a(Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                d inject = field.getAnnotation(d.class);
                if (inject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(activity, activity.findViewById(inject.a()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

// Stand-in for xUtils' @ViewInject (com.lidroid.xutils.view.annotation), under its obfuscated name.
package com.a.a.f.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface d {
    /** The view id. */
    int a();
}

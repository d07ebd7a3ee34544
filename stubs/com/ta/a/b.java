// Stand-in for the ThinkAndroid (com.ta) view-injection annotation under its obfuscated name
// (@b on view fields); kept at run time like com.ta.TaInject.
package com.ta.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b {
}

// Stand-in for the ThinkAndroid (com.ta) view-injection annotation under its second obfuscated
// name (@b_2 on view fields); the same annotation as com.ta.a.b and com.ta.TaInject, kept at run
// time so the base classes can read it.
package com.ta.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b_2 {
}

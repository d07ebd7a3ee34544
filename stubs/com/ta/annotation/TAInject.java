// Stand-in for the ThinkAndroid (com.ta) view-injection annotation under its annotation package.
// The app's view.BaseFragment reads it at run time to give the marked view fields its click
// listener.
package com.ta.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TAInject {
}

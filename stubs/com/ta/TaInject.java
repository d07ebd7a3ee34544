// Stand-in for the ThinkAndroid (com.ta) view-injection annotation. The app's base classes
// (BaseTranslucentActivity, BaseFragment, BaseDialog, MyBaseAdapter) bind every View field to
// the view whose id has the field's name, and give the fields that carry this annotation the
// host's click listener; the annotation is read at run time.
package com.ta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TaInject {
}

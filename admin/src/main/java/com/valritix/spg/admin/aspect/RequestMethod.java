/*
 * Marks a controller method for RequestMethodAspect, giving the action code it records and whether
 * the call is logged.
 */
package com.valritix.spg.admin.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestMethod {
    public String actionCode() default "";

    public boolean siteAction() default false;
}

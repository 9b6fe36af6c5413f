// Stand-in for the maker's framework: com.iss.cms.core.annotation.aspect.OperationLogs (marks a logged operation; no aspect here).
package com.iss.cms.core.annotation.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OperationLogs {

    String business() default "";

    String operate() default "";
}

/*
 * Runtime-retained marker annotation, with no members, that excludes a class from POJO testing.
 */
package com.syratec.junit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( ElementType.TYPE )
@Retention( RetentionPolicy.RUNTIME )
public @interface PojoTestExclude {

}

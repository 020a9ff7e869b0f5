/*
 * Documented runtime marker annotation, with no members, for constructors, methods or types,
 * flagging code whose tests are still to be written.
 */
package com.syratec.junit.connect;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target( { ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE } )
@Retention( RetentionPolicy.RUNTIME )
public @interface TestTodo {

}

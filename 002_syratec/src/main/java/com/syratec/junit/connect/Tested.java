package com.syratec.junit.connect;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import lombok.NonNull;

/**
 * Used to mark methods/constructors of test classes to indicate what methods/constructors of the class with the same name is tested.
 * If only one constructor or methods exists, the value is not needed.
 */
@Target( { ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE } )
@Retention( RetentionPolicy.RUNTIME )
@Documented
public @interface Tested {
	/**
	 * The name of test method
	 */
	@NonNull
	String value() default "";
}

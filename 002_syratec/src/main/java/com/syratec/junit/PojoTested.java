/*
 * Runtime-retained class annotation whose equalsVerification setting defaults to a single
 * EqualsVerified with all of its own defaults.
 */
package com.syratec.junit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( ElementType.TYPE )
@Retention( RetentionPolicy.RUNTIME )
public @interface PojoTested {
	EqualsVerified[] equalsVerification() default { @EqualsVerified };
}

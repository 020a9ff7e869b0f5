/*
 * Runtime-visible type annotation that configures equals verification: which warnings to suppress
 * (both by default) and a redefinedSuperclass flag, false by default.
 */
package com.syratec.junit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EqualsVerified
{
	Warning[] suppress() default { Warning.STRICT_INHERITANCE, Warning.NON_FINAL_FIELDS };

	boolean redefinedSuperclass() default false;

	public interface WarningVisitor< R > {
		R visitStrictInheritance(final Warning warning);

		R visitNonFinalFields(final Warning warning);
	}

	public enum Warning {
		NON_FINAL_FIELDS {

			@Override
			public <R> R accept(final WarningVisitor<R> visitor) {
				return visitor.visitNonFinalFields(this);
			}
		},
		STRICT_INHERITANCE {

			@Override
			public <R> R accept(final WarningVisitor<R> visitor) {
				return visitor.visitStrictInheritance(this);
			}
		};

		/**
		 * Each constant dispatches to its own WarningVisitor method, so adding a constant also
		 * needs a new visitor method and an implementation in every visitor.
		 */
		public abstract <R> R accept(final WarningVisitor<R> visitor);
	}
}

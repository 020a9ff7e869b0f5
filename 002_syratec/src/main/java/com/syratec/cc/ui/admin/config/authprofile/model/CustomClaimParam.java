/*
 * Pairs a custom claim type with its string value, built from two strings or copied.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

public class CustomClaimParam extends AbstractParam<String> {
	public CustomClaimParam(AbstractParam<String> other) {
		super(other);
	}

	public CustomClaimParam(String first, String second) {
		super(first, second);
	}
}

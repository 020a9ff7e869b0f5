/*
 * Pairs a regular-expression group index with a variable name as a value object that has no
 * setters; JAXB fills its fields through the package-private no-argument constructor, and Lombok
 * supplies getters, equality and toString.
 */
package com.syratec.ivr.modules.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@Getter
@EqualsAndHashCode
@ToString
public final class RegexpParameter {
	private static final String RCSID = "$Id$";

	private int groupIndex;
	private String variable;

	/**
	 * Creates instance
	 */
	RegexpParameter() {}

	/**
	 * Creates instance.
	 */
	public RegexpParameter(int groupIndex, String variable) {
		this.groupIndex = groupIndex;
		this.variable = variable;
	}
}

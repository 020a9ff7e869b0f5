/*
 * Attribute named variant that holds an integer value, 1 by default.
 */
package com.syratec.tts.elements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class VariantAttr extends AbstractAttribute
{
	/**
	 * Range 1 to 2 in steps of 1, offered to callers; the constructor does not check it.
	 */
	public static final int MIN_VALUE=1;
	public static final int MAX_VALUE=2;
	public static final int DEFAULT_VALUE=MIN_VALUE;
	public static final int STEP=1;

	public static final String NAME = "variant";

	public VariantAttr()
	{
		this(DEFAULT_VALUE);
	}

	public VariantAttr(Integer duration)
	{
		// The argument must be non-null; it is stored as its decimal string.
		super(NAME, new AttributeValueBase(duration.toString()));
	}
}

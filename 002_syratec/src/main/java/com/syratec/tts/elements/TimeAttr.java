/*
 * Duration attribute named time whose DOM value is the stored number with an ms suffix.
 */
package com.syratec.tts.elements;

import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class TimeAttr extends AbstractAttribute
{

	/**
	 * Bounds and step offered to callers; the constructors store any given value without checking
	 * it against them.
	 */
	public static final int MIN_VALUE=250;
	public static final int MAX_VALUE=30000;
	public static final int STEP=250;

	public TimeAttr()
	{
		this(MIN_VALUE);
	}

	public TimeAttr(Integer duration)
	{
		// duration must be non-null, because toString is called on it.
		super("time", new AttributeValueBase(duration.toString()));
	}

	@Override
	public Attr createDOMAttr(Document document, Locale locale)
	{
		final Attr attr = super.createDOMAttr(document, locale);
		final String value = attr.getValue();
		// The suffix exists only in the DOM form and the stored value stays a bare number, so 500
		// becomes "500ms".
		attr.setValue(value+"ms");
		return attr;
	}
}

/*
 * Attribute named name that holds a voice name, empty when created without one. Every constructor
 * ends in the AttributeValueBase one.
 */
package com.syratec.tts.elements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class VoiceNameAttr extends AbstractAttribute
{

	public static final String NAME = "name";

	public VoiceNameAttr(){
		this("");
	}

	public VoiceNameAttr(final String name)
	{
		this(new AttributeValueBase(name));
	}

	public VoiceNameAttr(final AttributeValueBase value)
	{
		super(NAME, value);
	}
}

/*
 * Named string value attached to an element, which JAXB serializes straight from its fields. The
 * constants are the names of the attributes that the element classes read when they render.
 */
package com.syratec.vivr.elements;

import com.syratec.util.Logger;

import java.io.Serializable;
import java.text.MessageFormat;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Attribute implements Serializable {
    private static final Logger LOG = new Logger(Attribute.class);
    public static final String BREAK_TYPE = "type";
    public static final String COLOR = "color";
    public static final String TEXT_ALIGN= "text-align";
    public static final String FONT_FAMILY= "font-family";
    public static final String FONT_SIZE= "font-size";
    public static final String HEADING = "heading";

    private String name;  
    private String value;
    
    /**
     * No-arg constructor for JAXB, starting with an empty name and a null value.
     */
    public Attribute() {
        this("", null);
    }
    
    public Attribute(String name, String value) {
   		LOG.entering("<init>", name, value);
        this.name = name;          
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
    		LOG.entering("setName", name);
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
    		LOG.entering("setValue", value);
        this.value = value;
    }
    
    /**
     * A plain attribute has no linked partner.
     */
    public boolean hasLinkedAttribute() {
        return false;
    }
    
    public Attribute getLinkedAttribute() {
        return null;
    }

	@Override
	public String toString() {		
		// MessageFormat fills {0} and {1} in order, so name color and value red give color="red";
		// a null value prints as null.
		String pattern = "{0}=\"{1}\"";
		return MessageFormat.format(pattern, name, value);
	}
}

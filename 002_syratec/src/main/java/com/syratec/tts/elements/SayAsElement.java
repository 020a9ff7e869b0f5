/*
 * Models a say-as element whose only permitted attribute is interpret-as and whose children may be
 * text or break elements, and turns it into a DOM element. createDOMNode writes interpret-as
 * unless it names the default or words reading, may add the linked format attribute, then appends
 * each child's own node in order. normalize hands text to the interpret-as attribute when one is
 * set.
 */
package com.syratec.tts.elements;

import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 *Represents the 'say-as' element, which describes how its contained text should be spoken
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SayAsElement extends Element
{
    private static final Logger LOG = new Logger(SayAsElement.class);

	private final static String NAME = "say-as";
	
	/**
		Name				Value Set 				Default
		interpret-as 	{interpret-as field} describes the content of the contained text.
	*/
	private final static ArrayList<Class<? extends Attribute>> ATTR_AVAILABLE = 
		new ArrayList<Class<? extends Attribute>>();
	static
	{
		ATTR_AVAILABLE.add(InterpretAsAttr.class);
	}
	private final static ArrayList<Class<? extends Element>> ELEMENTS_AVAILABLE = 
		new ArrayList<Class<? extends Element>>();
	static
	{
		ELEMENTS_AVAILABLE.add(TextElement.class);
		ELEMENTS_AVAILABLE.add(BreakElement.class);
	}	

	@Override
	public String getTagName()
	{
		return NAME;
	}

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.visitSayAsElement(this);
    }
    
    @Override
    public Collection<Class<? extends Attribute>> getAvailableAttrClasses()
    {
    	// Read-only views of static lists shared by every say-as instance.
    	return Collections.unmodifiableCollection(ATTR_AVAILABLE);
    }
    @Override
    public Collection<Class<? extends Element>> getAvailableItemClasses()
    {
    	return Collections.unmodifiableCollection(ELEMENTS_AVAILABLE);
    }


	@Override
	public Node createDOMNode(org.w3c.dom.Document docOut, Locale locale)
	{
	    LOG.entering("createDOMNode");
		org.w3c.dom.Element out = docOut.createElement(getTagName());

		
		InterpretAsAttr intAttr;
		// With no attributes at all, a fresh InterpretAsAttr stands in so the format check below
		// still has something to query. It is never added to this element.
		if (getAttributes().isEmpty())
		{
			intAttr = new InterpretAsAttr();
		} else
		{
			intAttr = (InterpretAsAttr) getAttributeByName("interpret-as");
		}
		
		// isAttributeObsolete drops interpret-as when its value is DEFAULT or WORDS. The format
		// check below runs either way.
		if (!isAttributeObsolete(intAttr))
		{
		    out.getAttributes().setNamedItem(intAttr.createDOMAttr(docOut, locale));
		}
		
        if (intAttr.needToAddFormatAttrToDOMNode())
		{
			FormatAsAttr formatAttr = intAttr.getLinkedAttribute();
			// Reference comparison with the shared constants; a format of DEFAULT or NA is never
			// written.
			if (formatAttr.getValue() != SayAsAttributeValue.DEFAULT
					&& formatAttr.getValue() != SayAsAttributeValue.NA)
			{
				out.getAttributes().setNamedItem(formatAttr.createDOMAttr(docOut, locale));
			}
		}
		
		//output internal elements
		Iterator<Element> iter = getItems().iterator();
		// Each child builds its own node with the same document and locale, appended in list
		// order.
		while (iter.hasNext())
		{
			Element item = iter.next();
			out.appendChild(item.createDOMNode(docOut, locale));
		}		
		
		return out;
	}

    /**
     * Without an interpret-as attribute the text comes back unchanged.
     */
    public String normalize(String value)
    {
        InterpretAsAttr intAttr = (InterpretAsAttr) getAttributeByName("interpret-as");
        
        if (intAttr == null)
            return value;
        
        return intAttr.normalize(value);
    }

    /**
     * Compares by name, so any value named "default" or "words" counts, not only those two
     * constants.
     */
    private static boolean isAttributeObsolete(InterpretAsAttr intAttr)
    {
        String value = intAttr.getValue().getValue();
        
        if (SayAsAttributeValue.DEFAULT.getValue().equals(value) 
                || SayAsAttributeValue.WORDS.getValue().equals(value))
            return true;
        
        return false;
    }
	
	/**
	 * Produces text such as "say-as: child1; child2; Attr: " followed by the attribute
	 * collection's own toString.
	 */
	@Override
	public String toString()
	{
		StringBuilder retVal = new StringBuilder(getTagName());
		
		retVal.append(": ");
		
		Iterator<Element> iter = getItems().iterator();
		while (iter.hasNext())
		{
			Element item = iter.next();
			retVal.append(item.toString()).append("; ");
		}
		
		retVal.append("Attr: ").append(getAttributes());
		
		return retVal.toString();
	}
}

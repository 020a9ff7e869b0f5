/*
 * Heading container whose tag, meant as h1 to h6, comes from its heading attribute and defaults to
 * SIZES[0]. It accepts any class in ALL_ELEMENTS and renders its children inside that tag,
 * together with the shared inline style.
 */
package com.syratec.vivr.elements;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "heading")
public class HeadingElement extends Element {

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitHeadingElement(this);
    }

    @Override
    public String getTagName() {
        // Whatever the heading attribute holds is used as the tag unchanged.
        if (getAttributeByName("heading") == null) {
            return SIZES[0];
        } else {
            return getAttributeByName("heading").getValue();
        }
    }

    @Override
    public Collection<Class<? extends Element>> getAvailableItemClasses() {
        return Collections.unmodifiableCollection(ALL_ELEMENTS);
    }
    
	@Override
	public Element deepCopy() {
		Element copy = new HeadingElement();
		copy.deepCopyAttributesAndItems(this);				

		return copy;		
	}       

    /**
     * The same tag name closes the element; heading h3 with color red gives <h3 style="color: red;
     * ">…</h3>.
     */
    @Override
    public String toHtmlText() {
        StringBuilder str = new StringBuilder();
        str.append("<");
        str.append(getTagName());
        str.append(getHtmlStyleTag());
        str.append(">");

        for (Element e : getItems()) {
            str.append(e.toHtmlText());
        }

        str.append("</");
        str.append(getTagName());
        str.append(">");

        return str.toString();
    }
}

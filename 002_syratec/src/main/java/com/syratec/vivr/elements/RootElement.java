/*
 * Top of an element tree: it accepts any class in ALL_ELEMENTS and renders its children inside an
 * html and body wrapper. Its plain text is the concatenation of its children's plain text. It is
 * absent from ALL_ELEMENTS, so the containers that use that list cannot take it as a child.
 */
package com.syratec.vivr.elements;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "root")
public class RootElement extends Element {   

    private static final String OPEN_TAG = "<html><body>";
    private static final String CLOSE_TAG = "</body></html>";

    public RootElement() {
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitRootElement(this);
    }

    @Override
    public String getTagName() {
        return "root";
    }

    @Override
    public Collection<Class<? extends Element>> getAvailableItemClasses() {
        return Collections.unmodifiableCollection(ALL_ELEMENTS);
    }
    
	@Override
	public Element deepCopy() {
		Element copy = new RootElement();
		copy.deepCopyAttributesAndItems(this);				

		return copy;		
	}    

    @Override
    public String toHtmlText() {
        StringBuilder str = new StringBuilder();

        str.append(OPEN_TAG);

        for (Element e : getItems()) {
            str.append(e.toHtmlText());
        }

        str.append(CLOSE_TAG);

        return str.toString();
    }
    
    /**
     * Children are joined with no separator, and those without a plain-text form add an empty
     * string.
     */
    @Override
    public String toPlainText() {
    	StringBuilder str = new StringBuilder();

        for (Element e : getItems()) {
            str.append(e.toPlainText());
        }

        return str.toString();
    }    
}

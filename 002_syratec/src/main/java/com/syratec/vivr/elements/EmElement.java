/*
 * Inline emphasis container that accepts any class in ALL_ELEMENTS and renders as <em> around its
 * children's HTML, in order. deepCopy copies its attributes, but they are not written out.
 */
package com.syratec.vivr.elements;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "em")
public class EmElement extends Element {

    private static final String OPEN_TAG = "<em>";
    private static final String CLOSE_TAG = "</em>";

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitEmElement(this);

    }

    @Override
    public String getTagName() {
        return "em";
    }

    @Override
    public Collection<Class<? extends Element>> getAvailableItemClasses() {
        return Collections.unmodifiableCollection(ALL_ELEMENTS);
    }

	@Override
	public Element deepCopy() {
		Element copy = new EmElement();
		copy.deepCopyAttributesAndItems(this);				

		return copy;		
	}      

    /**
     * With a child rendering hi and a break child of type Line break, the result is
     * <em>hi<br></em>.
     */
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
}

/*
 * Paragraph container that accepts any class in ALL_ELEMENTS and renders as a p tag carrying the
 * inline style built from its font, size, color and alignment attributes.
 */
package com.syratec.vivr.elements;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "p")
public class ParagraphElement extends Element {

    private static final String OPEN_TAG_BEGIN = "<p";
    private static final String OPEN_TAG_END = ">";
    private static final String CLOSE_TAG = "</p>";

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitParagraphElement(this);
    }

    @Override
    public String getTagName() {
        return "p";
    }

    @Override
    public Collection<Class<? extends Element>> getAvailableItemClasses() {
        return Collections.unmodifiableCollection(ALL_ELEMENTS);
    }
    
	@Override
	public Element deepCopy() {
		Element copy = new ParagraphElement();
		copy.deepCopyAttributesAndItems(this);				

		return copy;		
	}       

    @Override
    public String toHtmlText() {
        StringBuilder str = new StringBuilder();
        // The open tag is split so the style can sit between <p and >: text-align center gives <p
        // style="text-align: center">, and no style attributes give <p>.
        str.append(OPEN_TAG_BEGIN);
        str.append(getHtmlStyleTag());
        str.append(OPEN_TAG_END);

        for (Element e : getItems()) {
            str.append(e.toHtmlText());
        }

        str.append(CLOSE_TAG);

        return str.toString();
    }
}

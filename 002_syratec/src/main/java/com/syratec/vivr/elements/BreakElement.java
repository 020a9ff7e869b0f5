/*
 * Leaf element that renders as a line break or a horizontal rule, chosen by its type attribute;
 * its item class list stays empty, so it refuses children.
 */
package com.syratec.vivr.elements;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "br")
public class BreakElement extends Element {
    private static final String VR_TAG = "<br>";
    private static final String HR_TAG = "<hr>";
    /**
     * Choices for the type attribute; toHtmlText treats only the first one as a line break.
     */
    public static final String[] TYPES = {"Line break", "Horizontal line"};

    public BreakElement() {
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitBreakElement(this);
    }

    @Override
    public String getTagName() {
        return "break";
    }

    @Override
    public boolean isAdvanced() {
        return false;
    }
    
	@Override
	public Element deepCopy() {
		Element copy = new BreakElement();
		copy.deepCopyAttributesAndItems(this);				

		return copy;		
	}    

    @Override
    public String toHtmlText() {
        // The type attribute must be present; the value Line break gives <br>, and any other value
        // gives <hr>.
        if (getAttributeByName(Attribute.BREAK_TYPE).getValue().equals(TYPES[0])) {
            return VR_TAG;
        } else {
            return HR_TAG;
        }
    }
}

/*
 * Element whose HTML tag name is chosen by the user, stored in tagName and set through setName. It
 * renders each attribute as name="value" and wraps its children, which may be any class in
 * ALL_ELEMENTS. deepCopy carries the name over along with the attributes and items.
 */
package com.syratec.vivr.elements;

import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "custom_tag")
public class CustomTagElement extends Element {
    private static final String CUSTOM_TAG_INITIAL_NAME = "custom_tag";
    
	@XmlElement
    private String tagName;

    public CustomTagElement() {
        tagName = "";
    }     

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitCustomTagElement(this);
    }

    @Override
    public String getTagName() {
        // A blank name falls back to custom_tag here, but toHtmlText writes getName() unchanged.
        return StrUtils.isBlank(tagName) ? CUSTOM_TAG_INITIAL_NAME : tagName;
    }
    
    public void setName(String name) {
        this.tagName = name;
    }
    
    public String getName() {
        return this.tagName;
    }
    
    @Override
    public Collection<Class<? extends Element>> getAvailableItemClasses() {
        return Collections.unmodifiableCollection(ALL_ELEMENTS);
    }
    
	@Override
	public Element deepCopy() {
		CustomTagElement copy = new CustomTagElement();
		copy.deepCopyAttributesAndItems(this);		
		// The name is not part of the shared attribute and item copy, so it is set on its own.
		copy.setName(tagName);
		
		return copy;		
	}      

    @Override
    public String toHtmlText() {
        StringBuilder str = new StringBuilder();
        str.append("<");
        str.append(getName());
        str.append(getHtmlStyleAttributes());
        str.append(">");

        for (Element e : getItems()) {
            str.append(e.toHtmlText());
        }

        str.append("</");
        str.append(getName());
        str.append(">");

        return str.toString();
    }
    
    /**
     * Unlike the single style attribute built by getHtmlStyleTag, each attribute becomes its own
     * HTML attribute: name class with value x yields class="x" after a space. No attributes yields
     * an empty string.
     */
    private String getHtmlStyleAttributes() {
    	if (getAttributes().isEmpty()) {
    		return "";
    	}
    	
    	StringBuilder str = new StringBuilder();
    	
        for (Attribute attr : getAttributes()) {
            str.append(" ");
            str.append(attr.getName());
            str.append("=\"");
            str.append(attr.getValue());
            str.append("\"");            
        }    
        
        return str.toString();        
    }    
}

/*
 * Leaf element that renders an img tag from its source string. Its item class list stays empty, so
 * addItem refuses every child, and its attributes are not written out.
 */
package com.syratec.vivr.elements;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "img")
public class ImageElement extends Element {	
    private static final String HTML_TEMPLATE = "<img src=\"%s\">";
    
    /**
     * Empty after the no-arg constructor; it is not part of the shared copy, so deepCopy sets it
     * explicitly.
     */
    private String source;

    public ImageElement() {
        source = "";
    }     
    
    public ImageElement(String source) {
        this.source = source; 
    }   
    
    public String getSource() {
        return source;
    }
    
    public void setSource(String text) {        
        this.source = text;
    }    

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitImageElement(this);
    }

    @Override
    public String getTagName() {
        return "img";
    }
    
    @Override
    public boolean isAdvanced() {
        return false;
    }    
    
	@Override
	public Element deepCopy() {
		ImageElement copy = new ImageElement();
		copy.setSource(source);		
		copy.deepCopyAttributesAndItems(this);
		
		return copy;		
	}    

    @Override
    public String toHtmlText() {
        // Source a.png gives <img src="a.png">.
        return String.format(HTML_TEMPLATE, source);
    }       
}

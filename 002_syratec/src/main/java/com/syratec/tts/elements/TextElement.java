/*
 * Leaf node that holds plain text and renders it as a DOM text node. The text is normalized by its
 * parent when that parent is a SayAsElement. A secure flag goes with the text but is excluded from
 * XML, so unmarshalled text elements come back with secure false.
 */
package com.syratec.tts.elements;

import com.syratec.inf.SecureValue;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class TextElement extends Element
{

	private static final String EMPTY_STRING = "";

	/**
	 * Empty by default and serialized as a field; setBody accepts any value, including null.
	 */
	private String body = "";

	@XmlTransient
	private boolean secure = false;
	/**
	 * Creates new text element with empty text
	 */
	public TextElement()
	{
	}

	public TextElement(String body)
	{
		setBody(body);
	}

	/**
	 * A null SecureValue gives secure false, and the body is whatever SecureValue.extract returns
	 * for it.
	 */
	public TextElement(SecureValue body)
	{
		this.secure = body != null ? body.isSecure() : false;
		setBody(SecureValue.extract(body));
	}

	public TextElement(Element parentElement, String body)
	{
		setBody(body);
		setParentElement(parentElement);
	}

	/* methods */
	@Override
	public boolean isSecure()
	{
		return secure;
	}

	@Override
	public void setSecure(boolean secure)
	{
		this.secure = secure;
	}
	/* xml accessors */

	@Override
	public String getTagName()
	{
		// Empty tag name, because text has no element tag of its own.
		return EMPTY_STRING;
	}

	public String getBody()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	@Override
	public void accept(ElementVisitor visitor)
	{
		visitor.visitTextElement(this);
	}
        
        @Override
        public String toString()
        {
            // Wraps the body back into a SecureValue, so the string form depends on the secure
            // flag.
            return String.valueOf(SecureValue.create(secure, getBody()));
        }

        @Override
        public Collection<Class<? extends Element>> getAvailableItemClasses() {
                // Text is a leaf, so no child element types are allowed.
                return Collections.emptyList();
        }

        @Override
        public Node createDOMNode(Document document, Locale locale)
        {
            String text = getBody();
            Element element = getParentElement();
            
            // The parent link must be set, either by setParents after unmarshalling or by the
            // two-argument constructor, or the text is emitted without normalization. A
            // VariableElement parent counts here too, since it extends SayAsElement.
            if (element instanceof SayAsElement)
            {
                text = ((SayAsElement)element).normalize(text);
            }
            return document.createTextNode(text);
        }
}

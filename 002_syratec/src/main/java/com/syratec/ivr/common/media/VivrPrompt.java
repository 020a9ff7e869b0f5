/*
 * Stores a prompt built from a vivr element tree by supplying the serialization hooks that
 * AbstractTextPrompt calls. Marshalling and unmarshalling go through the shared Serializer, and
 * JAXB errors are rewrapped as MarshallingException. The class also collects variable names from
 * the tree and measures the marshalled size in bytes.
 */
package com.syratec.ivr.common.media;

import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.RootElement;
import com.syratec.vivr.elements.Serializer;
import com.syratec.vivr.elements.VariableElement;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The VivrPrompt is a container of marshalled Element-s. Use an Element for
 * construct the prompt from within this class.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class VivrPrompt extends AbstractTextPrompt<Element> {

    public VivrPrompt() {
    }
    
    public VivrPrompt(Element root) {
        super(root);
    }

    @Override
    protected String marshall(Element object) throws MarshallingException {
        try {
            String encodedData = Serializer.getInstance().marshall(object);
            return encodedData;
        } catch (JAXBException e) {
            throw new MarshallingException(e);
        }
    }

    @Override
    protected Element unmarshall(String object) throws MarshallingException {
        try {
            Element data = Serializer.getInstance().unmarshall(object);
            return data;
        } catch (JAXBException e) {
            throw new MarshallingException(e);
        }
    }

    /**
     * Empty data is a bare RootElement rather than null.
     */
    @Override
    Element createEmptyData() {
        return new RootElement();
    }

    @Override
    public void accept(PromptItemVisitor visitor) {
        visitor.visitVivrPrompt(this);
    }

    @Override
    public Collection<String> getVariablesUsedInPrompt() {
        // Collects each distinct variable name found anywhere under the root.
        return recursiveGetVariablesUsedInElement(getRoot(), new HashSet<String>());
    }
    
    public int getMarshallingSizeByte()  {
        try {
            // Counts UTF-8 bytes of the marshalled form, not characters, so a two-byte character
            // such as "é" adds 2. A null root gives 0.
            return (getRoot() != null) ? marshall(getRoot()).getBytes(StandardCharsets.UTF_8.name()).length : 0;
        } catch (MarshallingException | UnsupportedEncodingException e) {
            throw new RuntimeException("VivrPrompt marshalling error", e);
        }
    }	

	/**
	 * Depth-first walk that adds the names of variable elements to the given set and returns that
	 * same set.
	 */
	private static Collection<String> recursiveGetVariablesUsedInElement(Element element, Set<String> set) {
		if (element instanceof VariableElement) {
			set.add(((VariableElement) element).getVariableName()); 
		}
		for (Element child : element.getItems()) {
			recursiveGetVariablesUsedInElement(child, set);
		}
		return set;
	}

    @Override
    public Object clone() {
        // Copies only the encoded string, so the copy rebuilds its own tree instead of sharing the
        // original one.
        VivrPrompt vivr = new VivrPrompt();
        vivr.setEncodedData(getEncodedData());
        return vivr;
    }

	@Override
	public String toString() {
		return "VivrPrompt. " + super.toString();
	}
}

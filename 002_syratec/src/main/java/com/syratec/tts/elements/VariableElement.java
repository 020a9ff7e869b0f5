/*
 * Say-as element tied to a variable name. As a SayAsElement subclass, its text children are
 * normalized like say-as text, but visitors reach it through visitVariableElement, not
 * visitSayAsElement.
 */
package com.syratec.tts.elements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class VariableElement extends SayAsElement {

    private String variableName = "";

    public VariableElement() {
    }

    public VariableElement(String variableName) {
        setVariableName(variableName);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitVariableElement(this);
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }
    
    @Override
    public String toString()
    {
        // Builds, for example, Var[amount]: <child1>; <child2>; Attr: <attributes>, with "; "
        // after each child's toString.
        String s = "";
        for (Element element : getItems())
        {
            s+=element.toString()+"; ";
        }
        return "Var["+variableName+"]: "+s+"Attr: "+getAttributes();
    }    
}

/*
 * JAXB-bound named exit of a module. It holds the conditions for taking the exit and the one
 * module it leads to. The descendant is kept in a list written as desc ID references.
 * setDescendant keeps that list at zero or one entries, and getDescendant turns an empty list into
 * null.
 */
package com.syratec.ivr.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Branch {
    
    public String name;

    @XmlElement(name="desc")
    @XmlIDREF
    private final ArrayList<Module> descendant = new ArrayList<Module>();

    /**
     * Left null by the no-arg constructor; every other constructor starts it as an empty list.
     */
    public List<Condition> conditions;
    
    /**
     * For JAXB.
     */
    public Branch() {
    }


    public Branch(String name) {
        this.name = name;
        conditions = new ArrayList<Condition>();
    }

    /**
     * Creates an unnamed branch, with name null, that leads to descendant.
     */
    public Branch(Module descendant) {
        this(null, descendant);
    }

    public Branch(String name, Module descendant) {
        this.name = name;
        setDescendant(descendant);
        conditions = new ArrayList<Condition>();
    }

    public Branch(String name, Condition condition, Module descendant) {
        this.name = name;
        conditions = new ArrayList<Condition>();
        conditions.add(condition);
        setDescendant(descendant);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("name=").append(name);
        sb.append(", descendant=").append(getDescendant() == null ? null : getDescendant().getModuleLogName());
        if (conditions == null || conditions.size() == 0) {
            sb.append(", no conditions");   
        } else {
            sb.append(", conditions: ").append(conditions.toString());
        }
        return sb.toString();
    }

    public void addCondition(Condition condition) {
        if (conditions == null) {
            conditions = new ArrayList<Condition>();
        }

        conditions.add(condition);
    }

    /**
     * Replaces all conditions with cond. Unlike addCondition, it does not create the list, so it
     * needs a constructor that made one.
     */
    public void setCondition(Condition cond) {
        conditions.clear();
        conditions.add(cond);
    }

    public Module getDescendant() {
        return descendant.isEmpty() ? null : descendant.get(0);
    }

    /**
     * Clearing first keeps at most one entry; passing null disconnects the branch.
     */
    public void setDescendant(Module m) {
        descendant.clear();
        if(m != null) descendant.add(m);
    }
}

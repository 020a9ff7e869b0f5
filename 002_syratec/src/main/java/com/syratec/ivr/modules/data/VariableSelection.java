/*
 * Holds the name of the script variable a module writes its result to. The copy constructor takes
 * the other selection's name, validate checks the name against the owning script, and equals and
 * hashCode compare the name alone, so two selections of the same variable are interchangeable.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * An optional script variable a module writes a result to; enabled once a variable is chosen.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class VariableSelection {

    private String name;

    public VariableSelection() {
    }

    public VariableSelection(String name) {
        this.name = name;
    }

    public VariableSelection(VariableSelection other) {
        this.name = other.name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null or empty name both mean that no variable is chosen, and then validate checks nothing.
     */
    public boolean isEnabled() {
        return name != null && name.length() > 0;
    }

    /**
     * A chosen variable must exist in the script; nothing is checked without a script.
     */
    public void validate(IVRScript owner) throws ModuleDataException {
        // Throws only when a script is given, a variable is chosen and the script lacks that
        // variable.
        if (owner != null && isEnabled() && !owner.hasVariable(name)) {
            throw new ModuleData.VariableDoesNotExistException(name);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VariableSelection)) {
            return false;
        }
        VariableSelection other = (VariableSelection) o;
        // A null name equals only another null name.
        return name == null ? other.name == null : name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}

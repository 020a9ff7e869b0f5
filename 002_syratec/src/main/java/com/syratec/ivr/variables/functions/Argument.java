/*
 * Describes one argument of a JS function by its name, description and type. getCopy builds a new
 * argument from the same three values, and equals, hashCode and toString use only the name and the
 * type.
 */
package com.syratec.ivr.variables.functions;

import com.syratec.ivr.variables.Type;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A named, typed argument of a JS function.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Argument {

    private String name;
    private String description;
    private Type type;

    public Argument() {
    }

    public Argument(String name, String description, Type type) {
        this.name = name;
        this.description = description;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Type getType() {
        return type;
    }

    /**
     * Builds a new Argument holding the same name, description and type references.
     */
    public Argument getCopy() {
        return new Argument(name, description, type);
    }

    /**
     * Description is left out, as in JSFunction.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Argument)) {
            return false;
        }
        Argument other = (Argument) o;
        // The types are compared by reference, not with equals.
        return Objects.equals(name, other.name) && type == other.type;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal arguments have equal hashes.
        return Objects.hash(name, type);
    }

    @Override
    public String toString() {
        return name + ":" + type;
    }
}

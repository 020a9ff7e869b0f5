/*
 * Describes one named, typed value a grammar returns and the variable, kept by name only, that
 * receives it. The comment field is excluded from XML binding.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Variable;
import com.syratec.util.FieldAppender;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ReturnValue {
    String name;
    
    @XmlTransient
    String comment;
    
    Type type;
    
    String varName;

    public ReturnValue() {
        super();
    }
    
    public ReturnValue(String name, String comment, Type type) {
        this.name = name;
        this.comment = comment;
        this.type = type;
    }

    public ReturnValue(ReturnValue other) {
        this.name = other.getName();
        this.comment = other.getComment();
        this.type = other.getType();
        this.varName = other.getVarName();
    }
    
    /**
     * A null name unbinds regardless of type. Otherwise the given type must equal this value's
     * type unless it is STRING: a NUMERIC return value accepts a STRING variable, but a STRING
     * return value rejects a NUMERIC one.
     */
    public void setVariable(String varName, Type type) {
        if (varName == null) {
            this.varName = null;
        } else {
            if (this.type != type && type != Type.STRING) {
                throw new IllegalArgumentException("It's impossible to accept Variables of type: "
                        + type);
            }
            this.varName = varName;
        }
    }

    /**
     * Stricter than the name-based overload: the variable's type must match exactly, with no
     * STRING exception, and only its name is kept.
     */
    public void setVariable(Variable var) {
        if (var == null) {
            varName = null;
        } else {
            if (type != var.getType()) {
                throw new IllegalArgumentException("It's impossible to accept Variables of type: "
                        + var.getType());
            }
            varName = var.getName();
        }
    }

    public String getVarName() {
        return varName;
    }
    
    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }
    
    public String getComment() {
        return comment;
    }
    
    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}

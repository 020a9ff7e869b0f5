/*
 * Describes a script function by name, description, return type and argument list, keeping its
 * body compressed and Base64-encoded and decoding it on each read. The full constructor assigns a
 * generated id, while the no-argument constructor leaves every field unset except an empty
 * argument list, for XML binding to fill. getJSFunctionStringForRun wraps the decoded body in a
 * named function and then calls it, and toSignature reduces the function to return type, name and
 * argument types. The id takes part in getCopy, equals and hashCode, so functions with equal
 * content but different ids are unequal.
 */
package com.syratec.ivr.variables.functions;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.ivr.variables.Signature;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Variables;
import com.syratec.util.Compression;
import com.syratec.util.CompressionException;
import com.syratec.util.GUIDGenerator;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class JSFunction implements NamedObject {
    
    private static final Logger LOG = new Logger(Variables.class);

    @XmlID private String jsFunctionId;
    private String description;
    private Type returnType;
    private String name;
    @XmlElementWrapper private List<Argument> arguments = new ArrayList<>();
    // stored compressed and Base64-encoded
    private String functionBody;

    public JSFunction() {
    }
    
    public JSFunction (String name, String description, Type returnType, String functionBody, Collection<Argument> arguments) {
        // Each constructed function gets a fresh GUID; @XmlID makes it the key other XML elements
        // can reference.
        jsFunctionId = GUIDGenerator.getSingleton().createGUID();
        this.name = name;
        this.description = description;
        this.returnType = returnType;
        setFunctionBody(functionBody);
        // Arguments are copied into this object's own list; a null collection fails here.
        this.arguments.addAll(arguments);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return jsFunctionId;
    }

    public String getFunctionBody() {
        try {
            // Decodes with the platform default charset, as setFunctionBody encodes, and a
            // decoding failure is logged and rethrown unchecked.
            return new String(Compression.decompressBase64(functionBody));
        } catch (CompressionException ce) {
            LOG.error(ce);
            throw new UnexpectedFunctionBodyException(ce);
        }
    }

    public void setFunctionBody(String functionBody) {
        // A null body fails here on getBytes.
        this.functionBody = Compression.compressBase64(functionBody.getBytes());
    }

    public Type getReturnType() {
        return returnType;
    }

    public void setReturnType(Type returnType) {
        this.returnType = returnType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Argument> getArguments() {
        // Returns the live list, so changes by the caller reach this function.
        return arguments;
    }

    public void setArguments(List<Argument> arguments) {
        this.arguments = arguments;
    }
    
    public String getJSFunctionStringForRun() {
        // For name "f" and body "return 1;" this gives "var f = function(){return 1;}; f();".
        return "var " + getName() + " = function(){" + getFunctionBody() + "}; " + getName() + "();";
    }
    
    private static class UnexpectedFunctionBodyException extends RuntimeException {
        public UnexpectedFunctionBodyException(Throwable throwable) {
            super(throwable);
        }
    }
    
    public JSFunction getCopy() {
        JSFunction copy = new JSFunction();
        // The copy keeps the same id, so it equals the source; arguments are copied one by one,
        // while the compressed body string is reused without decoding.
        copy.jsFunctionId = this.jsFunctionId;
        copy.description = this.description;
        copy.returnType = this.returnType;
        copy.name = this.name;
        copy.arguments = new ArrayList<>();
        for (Argument arg: this.arguments) {
            copy.arguments.add(arg.getCopy());
        }
        copy.functionBody = this.functionBody;
        return copy;
    }
    
    public Signature toSignature() {
        List<Type> args = new ArrayList<>();
        for (Argument arg: arguments) {
            args.add(arg.getType());
        }
        // Only argument types go into the signature, not their names.
        return new JSSignature(returnType, name, args);
    }
    
    public boolean equals(Object o) {
        if (o == this) 
            return true;
        if (!(o instanceof JSFunction)) 
            return false;
        JSFunction other = (JSFunction)o;
        // canEqual lets a subclass refuse equality with a plain JSFunction.
        if (!other.canEqual(this)) 
            return false;
        // Description takes no part in equality or hashing.
        Object thisjsFunctionId = this.jsFunctionId;Object otherjsFunctionId = other.jsFunctionId;
        if (thisjsFunctionId == null ? otherjsFunctionId != null : !thisjsFunctionId.equals(otherjsFunctionId)) 
            return false;
        Object thisreturnType = getReturnType(), otherreturnType = other.getReturnType();
        if (thisreturnType == null ? otherreturnType != null : !thisreturnType.equals(otherreturnType)) 
            return false;
        Object thisname = getName(), othername = other.getName();
        if (thisname == null ? othername != null : !thisname.equals(othername)) 
            return false;
        Object thisarguments = getArguments(), otherarguments = other.getArguments();
        if (thisarguments == null ? otherarguments != null : !thisarguments.equals(otherarguments)) 
            return false;Object thisfunctionBody = getFunctionBody(), otherfunctionBody = other.getFunctionBody();
        // Bodies are compared after decompression, so each equals call decodes both.
        if (thisfunctionBody == null ? otherfunctionBody != null : !thisfunctionBody.equals(otherfunctionBody))
            return false;
            return true;
    }

    protected boolean canEqual(Object other)
    {
        return other instanceof JSFunction;
    }

    public int hashCode()
    {
        int PRIME = 59;
        int result = 1;
        // Uses the same fields as equals; a null field adds 43, and the body is decompressed on
        // every call.
        Object jsFunctionIdHash = this.jsFunctionId;result = result * PRIME + (jsFunctionIdHash == null ? 43 : jsFunctionIdHash.hashCode());
        Object returnTypeHash = getReturnType();result = result * PRIME + (returnTypeHash == null ? 43 : returnTypeHash.hashCode());
        Object nameHash = getName();result = result * PRIME + (nameHash == null ? 43 : nameHash.hashCode());
        Object argumentsHash = getArguments();result = result * PRIME + (argumentsHash == null ? 43 : argumentsHash.hashCode());
        Object functionBodyHash = getFunctionBody();result = result * PRIME + (functionBodyHash == null ? 43 : functionBodyHash.hashCode());
        return result;
    }
}

/*
 * Describes a function by its name, return type and argument types, with JAXB mapping the fields
 * directly. Equality compares all three parts. hashCode hashes the toString text, which contains
 * the same three parts, so equal signatures hash alike.
 */
package com.syratec.ivr.variables;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement
public class Signature
{
  protected Type returnType;
  FunctionUtils.Name name;
  protected Collection<Type> arguments = new ArrayList<>();
  
  /**
   * No-argument constructor that JAXB needs when unmarshalling.
   */
  protected Signature() {}
  
  public Signature(Type retType, FunctionUtils.Name name, Collection<Type> args)
  {
    this.returnType = retType;
    this.name = name;
    // Stores the caller's collection itself, so later changes to it alter this signature's
    // equality and hash.
    this.arguments = args;
  }
  
  public Signature(Type retType, FunctionUtils.Name name, Type arg1, Type arg2)
  {
    this.arguments = new ArrayList<>(2);
    this.arguments.add(arg1);
    this.arguments.add(arg2);
    this.returnType = retType;
    this.name = name;
  }
  
  public Signature(Type retType, FunctionUtils.Name name, Type arg)
  {
    this.arguments = new ArrayList<>(1);
    this.arguments.add(arg);
    this.returnType = retType;
    this.name = name;
  }
  
  public Type getReturnType()
  {
    return this.returnType;
  }
  
  public FunctionUtils.Name getName()
  {
    return this.name;
  }
  
  public Collection<Type> getArguments()
  {
    return this.arguments;
  }
  
  public boolean isReference(int index)
  {
    // Whether an argument is passed by reference is decided by the function name, not by the
    // argument types.
    return this.name.isReferenceArgument(index);
  }
  
  @Override
  public String toString()
  {
    // Produces text shaped like RET name(ARG1, ARG2) from each Type's toString. The loop appends
    // ", " after every type, and setLength removes the last one.
    StringBuilder buf = new StringBuilder(this.returnType.toString() + " " + this.name + "(");
    for (Type argType : this.arguments) {
      buf.append(argType.toString() + ", ");
    }
    buf.setLength(buf.length() - 2);
    buf.append(')');
    return buf.toString();
  }
  
  @Override
  public int hashCode()
  {
    return toString().hashCode();
  }
  
  @Override
  public boolean equals(Object another)
  {
    if ((another != null) && ((another instanceof Signature)))
    {
      Signature as = (Signature)another;
      // Arguments are compared with the collection's own equals. For the ArrayList that the two
      // shorter constructors build, this is an ordered, element-by-element match.
      return (this.name.equals(as.name)) && (this.returnType.equals(as.returnType)) && (this.arguments.equals(as.arguments));
    }
    return false;
  }
}

/*
 * Holds a plain id and name pair, built either directly or from any NamedIdObject<Long>, and turns
 * it into a UserValue with the same id and name. The static helpers return null for null input,
 * while the copying constructor rejects null with IllegalArgumentException. copy reuses that
 * constructor, since an ExternalObject is itself a NamedIdObject.
 */
package com.syratec.ivr.common;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.util.Getter;

public class ExternalObject implements NamedIdObject<Long> {
  /**
   * Wraps the copying constructor as a Getter, so a null argument throws here;
   * createExternalObject checks for null first and returns null instead.
   */
  public static final Getter<NamedIdObject<Long>, ExternalObject> TRANSFORMER = new Getter<NamedIdObject<Long>, ExternalObject>() {
    public ExternalObject get(NamedIdObject<Long> object) throws RuntimeException {
      return new ExternalObject(object);
    }
  };

  private Long id;
  private String name;

  public ExternalObject() {
  }

  public ExternalObject(Long id, String name) {
    this.id = id;
    this.name = name;
  }

  public ExternalObject(NamedIdObject<Long> object) {
    if (object == null) {
      throw new IllegalArgumentException("Cannot create external object NULL");
    }
    this.id = object.getId();
    this.name = object.getName();
  }

  public ExternalObject(String name) {
    // Id stays null, the same as after the no-argument constructor.
    this.id = null;
    this.name = name;
  }

  public Long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }


  public static ExternalObject createExternalObject(NamedIdObject<Long> namedIdObject) {
    return null == namedIdObject ? null : TRANSFORMER.get(namedIdObject);
  }

  public static ExternalObject copy(ExternalObject externalObject) {
    // The new instance shares the Long and String references, which is harmless because both types
    // are immutable.
    return null == externalObject ? null : new ExternalObject(externalObject);
  }

  public static UserValue externalObjectToUserValue(ExternalObject eo) {
    if (eo == null) {
      return null;
    }
    UserValue result = new UserValue();
    result.setName(eo.getName());
    result.setId(eo.getId());
    return result;
  }

  public String toString() {
    return "id=" + id + ", name=" + name;
  }
}

/*
 * Describes a module step that changes fields of either a user or a voicemail record, by pointing
 * at a SystemInfo module and mapping each field to change onto the value to write.
 * SystemUpdateObject ties each record kind to the SystemInfo type it needs. SystemUpdateField ties
 * each changeable field to its record kind and value type, and routes callers to a visitor method.
 * validate checks that the map, the referenced module and the chosen record kind agree, and
 * getVariablesInUse reports the script variables that the new values read from.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.ValueHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SystemUpdateData extends ModuleData {
  private static final String RCSID = "$Id$";

  /**
   * Each constant names the SystemInfo list type that a referenced module is expected to have for
   * this record kind.
   */
  public enum SystemUpdateObject {
    USER(SystemInfoModuleData.SystemInfoType.USERS),
    VM(SystemInfoModuleData.SystemInfoType.VOICEMAILS);
    private final SystemInfoModuleData.SystemInfoType systemInfoType;
    SystemUpdateObject(SystemInfoModuleData.SystemInfoType systemInfoType) {
      this.systemInfoType = systemInfoType;
    }
    public SystemInfoModuleData.SystemInfoType getSystemInfoType() {
      return systemInfoType;
    }

  }

  /**
   * Each constant belongs to one record kind and carries the value Type it expects; visit calls
   * the one visitor method that matches the constant.
   */
  public enum SystemUpdateField {
    USER_PIN(SystemUpdateObject.USER, Type.STRING){
      @Override
      public void visit(SystemUpdateFieldVisitor visitor) throws Exception {
        visitor.visitUserPin();
      }
    },
    VM_IS_NEW(SystemUpdateObject.VM, Type.INTEGER) {
      @Override
      public void visit(SystemUpdateFieldVisitor visitor) throws Exception {
        visitor.visitVmIsNew();
      }
    },
    VM_IS_DELETED(SystemUpdateObject.VM, Type.INTEGER){
      @Override
      public void visit(SystemUpdateFieldVisitor visitor) throws Exception {
        visitor.visitVmIsDeleted();
      }
    };

    private final SystemUpdateObject object;
    private final Type type;
    SystemUpdateField(SystemUpdateObject object, Type type) {
      this.object = object;
      this.type = type;
    }
    public SystemUpdateObject getObject() {
      return object;
    }
    public Type getType() {
      return type;
    }
    public abstract void visit(SystemUpdateFieldVisitor visitor) throws Exception;
  }

  public interface SystemUpdateFieldVisitor {
    void visitUserPin() throws Exception;

    void visitVmIsNew() throws Exception;

    void visitVmIsDeleted() throws Exception;
  }

  // Holds at most one referenced SystemInfo module (list form for @XmlIDREF)
  @XmlIDREF
  private ArrayList<SystemInfo> module = new ArrayList<SystemInfo>();

  @XmlTransient
  public SystemInfo getModule() {
    // An empty list means no module is referenced; only the first element is read.
    return module.isEmpty() ? null : module.get(0);
  }

  public void setModule(SystemInfo module) {
    // Clearing first keeps the list at zero or one entries; passing null leaves it empty, so
    // getModule then returns null.
    this.module.clear();
    if (module != null) {
      this.module.add(module);
    }

  }

  /**
   * Defaults to VM; every key in fieldsToModify must belong to this record kind or validate fails.
   */
  public SystemUpdateObject objectToModify = SystemUpdateObject.VM;
  public Map<SystemUpdateField, ValueHolder> fieldsToModify;

  public SystemUpdateData() {
    fieldsToModify = new HashMap<SystemUpdateField, ValueHolder>();
  }

  /**
   * The module reference and each ValueHolder are shared with the source; only the map itself is
   * new, so adding or removing fields here leaves the source's map untouched.
   */
  public SystemUpdateData(SystemUpdateData other) {
    this.module.addAll(other.module);
    this.objectToModify = other.objectToModify;
    this.fieldsToModify = new HashMap<SystemUpdateField, ValueHolder>(other.fieldsToModify);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append('{');
    // Prints the module's log name instead of the whole module object.
    sb.append("module=").append(getModule() == null ? "null" : getModule().getModuleLogName());
    sb.append(", objectToModify=").append(objectToModify);
    sb.append(", fieldsToModify=").append(fieldsToModify);
    sb.append('}');
    return sb.toString();
  }

  public static class ReferencedModuleAbsentException extends ModuleDataException {
  }

  public static class ReferredModuleTypeMismatchException extends ModuleDataException {
    private final SystemInfoModuleData.SystemInfoType expected;
    private final SystemInfoModuleData.SystemInfoType actual;

    public ReferredModuleTypeMismatchException(SystemInfoModuleData.SystemInfoType expected, SystemInfoModuleData.SystemInfoType actual) {
      this.expected = expected;
      this.actual = actual;
    }

    public SystemInfoModuleData.SystemInfoType getExpected() {
      return expected;
    }
    
    public SystemInfoModuleData.SystemInfoType getActual() {
      return actual;
    }
  }

  @Override
  public void validate(IVRScript owner) throws ModuleDataException {
    checkPromptVariables(owner);
    // A field from another record kind, for example USER_PIN while objectToModify is VM, throws
    // IllegalArgumentException, which is unchecked and not a ModuleDataException.
    for (SystemUpdateField field : fieldsToModify.keySet()) {
      if (field.getObject() != objectToModify) {
        throw new IllegalArgumentException("Inconsistency in fieldsToModify, found " + field.getObject() + " objectsToModify=" + objectToModify);
      }
    }
    if (getModule() == null) {
      throw new ReferencedModuleAbsentException();
    }
    // The referenced module's type must match the record kind: USER needs USERS and VM needs
    // VOICEMAILS. The mismatch exception carries both the expected and the actual type.
    switch (objectToModify) {
      case USER:
        if (getModule().getData().systemInfoType != SystemInfoModuleData.SystemInfoType.USERS) {
          throw new ReferredModuleTypeMismatchException(SystemInfoModuleData.SystemInfoType.USERS, getModule().getData().systemInfoType);
        }
        break;
      case VM:
        if (getModule().getData().systemInfoType != SystemInfoModuleData.SystemInfoType.VOICEMAILS) {
          throw new ReferredModuleTypeMismatchException(SystemInfoModuleData.SystemInfoType.VOICEMAILS, getModule().getData().systemInfoType);
        }
        break;
    }

    // Variable checks need the owning script, so with a null owner only the checks above run. A
    // value in variable mode with no name throws IllegalArgumentException, and a name the script
    // lacks throws VariableDoesNotExistException.
    if (owner != null) {
      for (ValueHolder vh: fieldsToModify.values()) {
        if (vh.isVariableSelected() && vh.getVariableName() == null) {
          throw new IllegalArgumentException("Variable is null");
        }
        if (vh.isVariableSelected() && !owner.hasVariable(vh.getVariableName())) {
          throw new ModuleData.VariableDoesNotExistException(vh.getVariableName());
        }
      }
    }
  }

  @Override
  public Collection<String> getVariablesInUse() {
    // A set, so a variable used by several fields is reported once. Values in constant mode or
    // with no name are skipped, and only the field values are scanned.
    Set<String> result = new HashSet<String>();
    for (ValueHolder vs : fieldsToModify.values()) {
      if (vs.isVariableSelected() && vs.getVariableName() != null) {
        result.add(vs.getVariableName());
      }
    }
    return result;
  }
}

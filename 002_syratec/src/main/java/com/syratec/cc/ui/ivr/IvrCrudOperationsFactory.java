/*
 * Declares create, update and delete operations for IVR scripts, script icons and script
 * ownership. Each operation is typed by the value it stores and the key it returns or deletes by.
 * It also declares a name check that callers can run before creating a script.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.EntityId;
import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.inf.interfaces.KnownException;

public interface IvrCrudOperationsFactory {
  /**
   * Scripts and icons are keyed by a Long id, while ownership is keyed by an EntityId.
   */
  IvrCrudOperations<IvrScriptValue, Long> getScriptCrud();

  IvrCrudOperations<IvrScriptIconValue, Long> getIconCrud();

  IvrCrudOperations<IvrScriptOwnershipValue, EntityId> getOwnershipCrud();

  interface IvrCrudOperations<T, K> {
    K create(T item) throws Exception;

    void update(T item) throws Exception;

    void delete(K objectId) throws Exception;
  }

  /**
   * Every operation of this adapter throws UnsupportedOperationException. Subclasses override only
   * the operations they support.
   */
  abstract class IvrCrudOperationsAdapter<T, K> implements IvrCrudOperations<T, K> {
    @Override
    public K create(T item) throws Exception {
      throw new UnsupportedOperationException("create");
    }

    @Override
    public void update(T item) throws Exception {
      throw new UnsupportedOperationException("update");
    }

    @Override
    public void delete(K objectId) throws Exception {
      throw new UnsupportedOperationException("delete");
    }
  }

  interface NameChecker {
    /**
     * Checks that the name is acceptable.
     * Throws KnownException if the name is not acceptable.
     */
    void checkName(String scriptName) throws KnownException;
  }
}

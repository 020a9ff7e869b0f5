/*
 * Implements the IVR CRUD factory by building one operations object each for scripts, icons and
 * ownership. The constructor creates all three objects, which share the given CCAdministrator, and
 * the getters return those same instances on every call. Every operation forwards to a
 * CCAdministrator call. Ownership values are first converted to ObjectOwnershipValue through
 * IvrScriptOwnershipMapper.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.EntityId;
import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.ObjectOwnershipValue;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.mappers.IvrScriptOwnershipMapper;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.util.Logger;

public class IvrCrudOperationsFactoryImpl implements IvrCrudOperationsFactory {
  private static final Logger LOG = new Logger(IvrCrudOperationsFactoryImpl.class);

  private final IvrCrudOperations<IvrScriptValue, Long> scriptCrud;
  private final IvrCrudOperations<IvrScriptIconValue, Long> iconCrud;
  private final IvrCrudOperations<IvrScriptOwnershipValue, EntityId> ownershipCrud;

  public IvrCrudOperationsFactoryImpl(CCAdministrator admin, NameChecker nameChecker) {
      scriptCrud = new ScriptCrudOperations(admin, nameChecker);
    iconCrud = new IconCrudOperations(admin);
    ownershipCrud = new OwnershipCrudOperations(admin);
  }

  @Override
  public IvrCrudOperations<IvrScriptValue, Long> getScriptCrud() {
    return scriptCrud;
  }

  @Override
  public IvrCrudOperations<IvrScriptIconValue, Long> getIconCrud() {
    return iconCrud;
  }

  @Override
  public IvrCrudOperations<IvrScriptOwnershipValue, EntityId> getOwnershipCrud() {
    return ownershipCrud;
  }

  private static class ScriptCrudOperations implements IvrCrudOperations<IvrScriptValue, Long> {
    private final CCAdministrator admin;
    /**
     * The name checker is used only by create, and update does not re-check the name.
     */
    private final NameChecker nameChecker;

    private ScriptCrudOperations(CCAdministrator admin, NameChecker nameChecker) {
      this.admin = admin;
      this.nameChecker = nameChecker;
    }

    @Override
    public Long create(IvrScriptValue scriptValue) throws Exception {
      LOG.entering("create", scriptValue);
      // A rejected name throws KnownException here, before anything is sent to the administrator.
      nameChecker.checkName(scriptValue.getName());
      // Only the name is taken from scriptValue. The stored XML is built by getScriptSafe from a
      // null script, the user's domain id and the unicode setting.
      IVRScript script = IVRUIUtils.getScriptSafe(
          (IVRScript) null, admin.getPersonalInfo().getDomainId(), CCAdministrator.isUnicodeAllowed());
      String xml = IVRSerializer.marshalScript(script);
      IvrScriptValue savedIvrScriptValue = admin.addIvrScript(scriptValue.getName(), xml);
      // The id returned comes from the value the administrator stored, not from the argument.
      return savedIvrScriptValue.getId();
    }

    @Override
    public void update(IvrScriptValue scriptValue) throws Exception {
      LOG.entering("update", scriptValue);
      admin.saveIvrScript(scriptValue);
    }

    @Override
    public void delete(Long scriptId) throws Exception {
      LOG.entering("delete", scriptId);
      admin.removeIvrScript(scriptId);
    }
  }

  private static class IconCrudOperations implements IvrCrudOperations<IvrScriptIconValue, Long> {
    private final CCAdministrator admin;

    private IconCrudOperations(CCAdministrator admin) {
      this.admin = admin;
    }

    @Override
    public Long create(IvrScriptIconValue value) throws Exception {
      // Creating an icon performs the same update call and returns the id already present in the
      // value, so that value must carry its id beforehand.
      update(value);
      return value.getId();
    }

    @Override
    public void update(IvrScriptIconValue value) throws Exception {
      admin.updateIvrScriptIcon(value);
    }

    @Override
    public void delete(Long objectId) throws Exception {
      admin.removeIvrScriptIcon(objectId);
    }
  }

  private static class OwnershipCrudOperations
      implements IvrCrudOperations<IvrScriptOwnershipValue, EntityId> {

    private final CCAdministrator admin;

    private OwnershipCrudOperations(CCAdministrator admin) {
      this.admin = admin;
    }

    @Override
    public EntityId create(IvrScriptOwnershipValue value) throws Exception {
      LOG.entering("create", value);
      ObjectOwnershipValue objectOwnershipValue = IvrScriptOwnershipMapper.INSTANCE.secondToFirst(value);
      admin.createObjectOwnership(objectOwnershipValue);
      // The returned key is the IVR entity type combined with the value's own id.
      return EntityId.EntityType.IVR.withId(value.getId());
    }

    @Override
    public void update(IvrScriptOwnershipValue value) throws Exception {
      LOG.entering("update", value);
      ObjectOwnershipValue objectOwnershipValue = IvrScriptOwnershipMapper.INSTANCE.secondToFirst(value);
      // Only the mapped permissions are sent on update. Any other fields of the mapped value are
      // not used here.
      admin.updatePermission(EntityId.EntityType.IVR.withId(value.getId()), objectOwnershipValue.getPermissions());
    }

    @Override
    public void delete(EntityId entityId) throws Exception {
      LOG.entering("delete", entityId);
      admin.removeObjectOwnership(entityId);
    }
  }
}

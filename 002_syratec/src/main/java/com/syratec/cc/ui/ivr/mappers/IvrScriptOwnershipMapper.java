/*
 * Converts IVR script ownership between the editor's value and the generic ownership value. The
 * editor's value holds a script id, a user and a set of script permissions. The generic value
 * holds a typed entity id and an int permission mask. Both directions return null for null input,
 * and reading back also returns null unless the entity id is of IVR type. Script permissions
 * travel both ways in the guest part of the mask.
 */
package com.syratec.cc.ui.ivr.mappers;

import com.syratec.cc.conf.ownership.Permission;
import com.syratec.cc.conf.ownership.Role;
import com.syratec.cc.interfaces.EntityId;
import com.syratec.cc.interfaces.ObjectOwnershipValue;
import com.syratec.cc.ui.ivr.IvrScriptOwnershipValue;
import com.syratec.cc.ui.ivr.IvrScriptPermission;
import com.syratec.helper.Mapper;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Single-constant enum used as a singleton; neither conversion keeps any state between calls.
 */
public enum IvrScriptOwnershipMapper implements Mapper<ObjectOwnershipValue, IvrScriptOwnershipValue> {

    INSTANCE;

    @Override
    public ObjectOwnershipValue secondToFirst(IvrScriptOwnershipValue second) {
        if (second == null) {
            return null;
        }
        final Long scriptId = second.getId();
        final Long userId = second.getUserId();
        final String userName = second.getUserName();
        final Set<IvrScriptPermission> permissions = second.getPermissions();
        // The script id is wrapped as an IVR-typed entity id, which is the only type firstToSecond
        // accepts back.
        return
                new ObjectOwnershipValue(
                        EntityId.EntityType.IVR.withId(scriptId),
                        userId, userName, toDtoPermissions(permissions));
    }

    private static int toDtoPermissions(Iterable<IvrScriptPermission> viewPermissions) {
        // The mask starts with every owner permission granted, and guest bits are then added one
        // by one. An empty set therefore yields a mask with owner permissions only.
        int dtoPermissions = Role.OWNER.grantAllPermissions(0);
        for (IvrScriptPermission it : viewPermissions) {
            // CAN_REMOVE and CAN_WRITE both set the guest WRITE bit, so a set holding only
            // CAN_REMOVE comes back from fromDtoPermissions as CAN_WRITE. Values matching no
            // branch add nothing.
            if (it.equals(IvrScriptPermission.CAN_READ)) {
                dtoPermissions = Role.GUEST.setPermission(Permission.READ, dtoPermissions);
            } else if (it.equals(IvrScriptPermission.CAN_REMOVE)
                    || it.equals(IvrScriptPermission.CAN_WRITE)) {
                dtoPermissions = Role.GUEST.setPermission(Permission.WRITE, dtoPermissions);
            } else if (it.equals(IvrScriptPermission.CAN_VIEW)) {
                dtoPermissions = Role.GUEST.setPermission(Permission.VIEW, dtoPermissions);
            }
        }
        return dtoPermissions;
    }

    @Override
    public IvrScriptOwnershipValue firstToSecond(ObjectOwnershipValue objectOwnershipValue) {
        if (objectOwnershipValue == null) {
            return null;
        }
        final EntityId entityId = objectOwnershipValue.getEntityId();
        // An entity id of any other type does not name a script, so the result is null rather than
        // an exception.
        if (entityId == null || !EntityId.EntityType.IVR.equals(entityId.getType())) {
            return null;
        }
        final Long scriptId = entityId.getId();
        final Long userId = objectOwnershipValue.getUserId();
        final String userAlias = objectOwnershipValue.getUserAlias();
        final int permissions = objectOwnershipValue.getPermissions();
        // Every result is marked OWNER, whatever bits the mask carries.
        return
                new IvrScriptOwnershipValue(
                        scriptId,
                        userId,
                        userAlias,
                        IvrScriptOwnershipValue.OwningState.OWNER,
                        fromDtoPermissions(permissions));
    }

    private static Collection<IvrScriptPermission> fromDtoPermissions(int dtoPermissions) {
        EnumSet<IvrScriptPermission> result = EnumSet.noneOf(IvrScriptPermission.class);
        // Only guest bits are read, so the owner bits that toDtoPermissions always sets do not
        // show up in the result set.
        for (Permission perm : Role.GUEST.parsePermissions(dtoPermissions)) {
            if (perm.equals(Permission.VIEW)) {
                result.add(IvrScriptPermission.CAN_VIEW);
            } else if (perm.equals(Permission.READ)) {
                result.add(IvrScriptPermission.CAN_READ);
            } else if (perm.equals(Permission.WRITE)) {
                result.add(IvrScriptPermission.CAN_WRITE);
            }
        }
        return result;
    }
}

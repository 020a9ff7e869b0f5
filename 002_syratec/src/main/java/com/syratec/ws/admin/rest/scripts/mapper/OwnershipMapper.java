/*
 * Translates script ownership between ObjectOwnershipValue and the REST RScriptOwner, reducing the
 * permission bits to a single othersCanCopy flag on the way out and rebuilding the bits from that
 * flag on the way in.
 */
package com.syratec.ws.admin.rest.scripts.mapper;

import com.syratec.cc.conf.ownership.Permission;
import com.syratec.cc.conf.ownership.Role;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.EntityId;
import com.syratec.cc.interfaces.ObjectOwnershipValue;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.scripts.model.RScriptOwner;

import java.rmi.RemoteException;

public class OwnershipMapper {

  private OwnershipMapper() {
  }

  public static RScriptOwner dataToRest(ObjectOwnershipValue data, VccContext context) {
    if (data == null) {
      return null;
    }

    // only IVR ownership is accepted
    if (data.getEntityId().getType().equals(EntityId.EntityType.IVR)) {
      // othersCanCopy mirrors whether the guest role holds READ in the stored permission bits.
      return RScriptOwner.builder()
          .othersCanCopy(Role.GUEST.checkPermission(Permission.READ, data.getPermissions()))
          .ownedBy(data.getUserId().toString())
          .build();
    } else {
      throw context.serverError("unsupported ownership entity type");
    }
  }

  public static ModelMapper<RScriptOwner, ObjectOwnershipValue> toRest(VccContext context) {
    return domainItem -> OwnershipMapper.dataToRest(domainItem, context);
  }

  public static ObjectOwnershipValue restToData(CCExtendedAdminSession session, RScriptOwner restData, Long scriptId,
      VccContext context) {
    if (restData == null) {
      return null;
    }

    Long userId;
    String userName;

    // The owner is always the session's user; any ownedBy sent in restData is not consulted.
    try {
      userId = session.getUserId();
      userName = session.getUsername();
    } catch (RemoteException e) {
      throw context.remoteError(e);
    }

    // The owner gets all permissions and guests always get VIEW; READ is added only when
    // othersCanCopy is set, so the flag survives a round trip: true here grants guest READ, which
    // dataToRest reports back as true.
    int dtoPermissions = 0;
    dtoPermissions = Role.OWNER.grantAllPermissions(dtoPermissions);

    dtoPermissions = Role.GUEST.setPermission(Permission.VIEW, dtoPermissions);

    if (restData.isOthersCanCopy()) {
      dtoPermissions = Role.GUEST.setPermission(Permission.READ, dtoPermissions);
    }

    return new ObjectOwnershipValue(EntityId.EntityType.IVR.withId(scriptId), userId, userName, dtoPermissions);
  }
}

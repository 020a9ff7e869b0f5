/*
 * Maps IVR scripts between the domain IvrScriptValue and the REST request and light-view models.
 * Reads go through toRest, whose mapper fetches the script's icons and ownership over the admin
 * session and hands them, with the script, to the private dataToRest, which delegates to
 * IconGroupMapper and OwnershipMapper. Writes either patch an existing value in place or build a
 * fresh one from a create request.
 */
package com.syratec.ws.admin.rest.scripts.mapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.ObjectOwnershipValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.scripts.model.RIvrScriptLightView;
import com.syratec.ws.admin.rest.scripts.model.RIvrScriptRequest;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Map;

public class IvrScriptMapper {

  private IvrScriptMapper() {
  }

  private static RIvrScriptLightView dataToRest(IvrScriptValue data, IvrScriptIconValue icon,
      ObjectOwnershipValue ownershipValue, VccContext vccContext) {
    if (data == null) {
      return null;
    }

    return RIvrScriptLightView.builder()
        .description(data.getDescription())
        .id(data.getId().toString())
        .name(data.getName())
        .icons(IconGroupMapper.dataToRest(icon))
        .owner(OwnershipMapper.dataToRest(ownershipValue, vccContext))
        .build();
  }

  public static ModelMapper<RIvrScriptLightView, IvrScriptValue> toRest(CCExtendedAdminSession adminSession,
      VccContext vccContext) {
    // Each script costs two remote calls, each with a one-element id set; a RemoteException
    // becomes a RestAdminException tagged with the object type being read.
    return domainScript -> {
      Map<Long, IvrScriptIconValue> iconsMap;
      try {
        iconsMap = adminSession.getIvrScriptIconsMap(Collections.singleton(domainScript.getId()));
      } catch (RemoteException e) {
        throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ,
            ObjectType.IVR_SCRIPT_ICON);
      }

      Map<Long, ObjectOwnershipValue> ivrScriptOwnerships;
      try {
        ivrScriptOwnerships = adminSession.getIvrScriptOwnerships(Collections.singleton(domainScript.getId()));
      } catch (RemoteException e) {
        throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ,
            ObjectType.OWNERSHIP);
      }

      // A script with no icon or ownership entry gets null from the map, which the nested mappers
      // turn into null icons or a null owner.
      return dataToRest(domainScript, iconsMap.get(domainScript.getId()), ivrScriptOwnerships.get(domainScript
          .getId()), vccContext);
    };
  }

  /**
   * Only non-null request fields overwrite, and the original is changed in place and returned; the
   * Base64 xmlDefinition is decoded to bytes and read as UTF-8 into data1.
   */
  public static IvrScriptValue mergeWithDomainForPatch(RIvrScriptRequest patch, IvrScriptValue original) {
    if (patch.getXmlDefinition() != null) {
      byte[] xmlData = RMapperUtils.base64ToBytes(patch.getXmlDefinition());
      original.setData1(new String(xmlData, StandardCharsets.UTF_8));
    }
    if (patch.getDescription() != null) {
      original.setDescription(patch.getDescription());
    }
    if (patch.getName() != null) {
      original.setName(patch.getName());
    }

    return original;
  }

  public static IvrScriptValue prepareDefaultDomainItem(RIvrScriptRequest ivrScript) {
    // Only name and description come from the request; the other arguments are fixed to null, null
    // and 0.
    return new IvrScriptValue(null, ivrScript.getName(), ivrScript.getDescription(), null, 0);
  }
}

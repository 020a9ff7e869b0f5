/*
 * Converts IVR script icon sets between the stored form and the REST RIconGroup, passing each of
 * the three icon sizes through the CommonUtils Base64 helpers in one direction and back in the
 * other.
 */
package com.syratec.ws.admin.rest.scripts.mapper;

import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.ws.admin.rest.scripts.model.RIconGroup;
import com.syratec.ws.utils.CommonUtils;

public class IconGroupMapper {

  private IconGroupMapper() {
  }

  public static RIconGroup dataToRest(IvrScriptIconValue dataValue) {
    if (dataValue == null) {
      return null;
    }

    return RIconGroup.builder()
        .largeIcon(CommonUtils.encodeBase64IfNotNull(dataValue.getLargeIcon()))
        .mediumIcon(CommonUtils.encodeBase64IfNotNull(dataValue.getMediumIcon()))
        .smallIcon(CommonUtils.encodeBase64IfNotNull(dataValue.getSmallIcon()))
        .build();
  }

  /**
   * Works as a partial update: a REST icon left null keeps the value already on the target, and a
   * null target gets a fresh IvrScriptIconValue, so only the supplied sizes are set.
   */
  public static IvrScriptIconValue restToData(RIconGroup restData,
      IvrScriptIconValue value) {
    if (value == null) {
      value = new IvrScriptIconValue();
    }
    if (restData.getLargeIcon() != null) {
      value.setLargeIcon(CommonUtils.decodeBase64IfNotNull(restData.getLargeIcon()));
    }
    if (restData.getMediumIcon() != null) {
      value.setMediumIcon(CommonUtils.decodeBase64IfNotNull(restData.getMediumIcon()));
    }
    if (restData.getSmallIcon() != null) {
      value.setSmallIcon(CommonUtils.decodeBase64IfNotNull(restData.getSmallIcon()));
    }
    return value;
  }
}

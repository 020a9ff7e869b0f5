/*
 * Binds the shared IVR resource CRUD to the alphanumeric-file type, so reads, listings and deletes
 * only see resources of that type.
 */
package com.syratec.ws.admin.rest.scripts.source.services;

import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import javax.inject.Inject;

public class AlphanumericVccEntityCrud extends IvrResourceVccEntityCrud {

  private static final long serialVersionUID = 1832876073775043422L;

  @Inject
  public AlphanumericVccEntityCrud() {
    super(RObjectKind.IVR_RESOURCE.getDomainType(), IvrResourceType.ALPHANUM_FILE);
  }
}

/*
 * Binds the shared IVR resource CRUD to grammar-file resources, so reads, listings and deletes
 * treat every other resource type as absent.
 */
package com.syratec.ws.admin.rest.scripts.source.services;

import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.cc.objects.ObjectType;

import javax.inject.Inject;

import lombok.Builder;

@Builder(toBuilder = true)
public class GrammarFileVccEntityCrud extends IvrResourceVccEntityCrud {

  private static final long serialVersionUID = 3349602408956831796L;

  @Inject
  public GrammarFileVccEntityCrud() {
    super(ObjectType.IVR_RESOURCE, IvrResourceType.GRAMMAR_FILE);
  }
}

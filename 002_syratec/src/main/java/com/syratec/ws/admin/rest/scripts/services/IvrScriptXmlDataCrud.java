/*
 * Serves the data1 text of one IVR script, fixed by the id given at construction, as read-only
 * data for the context-based CRUD layer. Reads go through the injected script entity CRUD, while
 * update and delete raise the context's not-supported error.
 */
package com.syratec.ws.admin.rest.scripts.services;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class IvrScriptXmlDataCrud implements ContextualVccDataCrud<String> {

  private static final long serialVersionUID = 3240785796493658189L;

  private final Long scriptId;
  private final ContextualVccEntityCrud<IvrScriptValue, Long> ivrScriptVccCrud;

  @Inject
  @Builder
  public IvrScriptXmlDataCrud(@NonNull final Long scriptId,
      final ContextualVccEntityCrud<IvrScriptValue, Long> ivrScriptVccCrud) {
    this.scriptId = scriptId;
    this.ivrScriptVccCrud = ivrScriptVccCrud;
  }

  @Override
  public String readData(final CCExtendedAdminSession adminSession, final VccContext context) {
    // Loads the whole script value with the caller's session and context, then keeps only data1.
    // This class stores nothing, so each call reads again.
    final IvrScriptValue scriptValue = this.ivrScriptVccCrud.read(this.scriptId, adminSession,
        context);
    return scriptValue.getData1();
  }

  @Override
  public void updateData(final String original, final String candidate,
      final CCExtendedAdminSession adminSession, final VccContext context) {
    // Throws the exception built by the context instead of returning, so script data cannot be
    // changed through this object.
    throw context.notSupported();
  }

  @Override
  public String deleteData(final CCExtendedAdminSession adminSession, final VccContext context) {
    // Delete is refused in the same way as update, and nothing is returned.
    throw context.notSupported();
  }

  @Override
  public String makeCopyOf(final String original) {
    return VccCrud.makeCopyOfSerializable(original);
  }
}

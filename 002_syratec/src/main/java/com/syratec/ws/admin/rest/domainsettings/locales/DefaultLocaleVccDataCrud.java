/*
 * Backs a single-valued REST setting with the domain's default locale. A read returns the
 * session's domain locale, and an update switches it to the candidate's id. Remote failures become
 * the context's remote error, delete is refused, and makeCopyOf does not copy.
 */
package com.syratec.ws.admin.rest.domainsettings.locales;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.rmi.RemoteException;

import javax.ejb.ObjectNotFoundException;

public class DefaultLocaleVccDataCrud implements ContextualVccDataCrud<LocaleValue> {

   private static final long serialVersionUID = 5117341608426076228L;

   @Override
   public LocaleValue readData(CCExtendedAdminSession adminSession, VccContext context) {
      try {
         return adminSession.getDomainLocale();
      } catch (RemoteException e) {
         throw context.remoteError(e);
      }
   }

   @Override
   public void updateData(LocaleValue original, LocaleValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
      try {
         // fails with ObjectNotFoundException if the locale does not exist
         adminSession.getLocale(candidate.getId());
         // This runs only after the lookup above succeeds, so an unknown id leaves the current
         // locale unchanged and is reported as not found.
         adminSession.setLocaleId(candidate.getId());
      } catch (RemoteException e) {
         throw context.remoteError(e);
      } catch (ObjectNotFoundException e) {
         throw context.notFound(e);
      }
   }

   @Override
   public LocaleValue deleteData(CCExtendedAdminSession adminSession, VccContext context) {
      throw context.notSupported();
   }

   @Override
   public LocaleValue makeCopyOf(LocaleValue original) {
      // Returns the same instance rather than a copy.
      return original;
   }
}

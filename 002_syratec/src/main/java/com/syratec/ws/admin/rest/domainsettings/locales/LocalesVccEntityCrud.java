/*
 * Exposes the domain's locales as a read-only collection of entities keyed by Long id. Listing and
 * single reads go through the admin session. A missing locale becomes the context's not-found
 * error, and a remote failure becomes its remote error. Create, update and delete are all refused
 * with the context's not-supported error.
 */
package com.syratec.ws.admin.rest.domainsettings.locales;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;

public class LocalesVccEntityCrud implements ContextualVccEntityCrud<LocaleValue, Long> {

   private static final long serialVersionUID = 6027736677659431488L;

   @Override
   public LocaleValue makeCopyOf(LocaleValue original) {
      // Copies through VccCrud.makeCopyOfSerializable, unlike DefaultLocaleVccDataCrud, which
      // returns the same instance.
      return VccCrud.makeCopyOfSerializable(original);
   }

   @Override
   public IdObject<Long> create(LocaleValue newItem, CCExtendedAdminSession adminSession, VccContext context) {
      throw context.notSupported();
   }

   @Override
   public LocaleValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
      throw context.notSupported();
   }

   @Override
   public Collection<LocaleValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
      try {
         // The whole list of domain locales is fetched in one session call; nothing is filtered or
         // sorted here.
         return adminSession.getDomainLocales();
      } catch (RemoteException e) {
         throw context.remoteError(e);
      }
   }

   @Override
   public LocaleValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
      try {
         // An id with no matching locale raises ObjectNotFoundException, which is reported as not
         // found rather than as a remote error.
         return adminSession.getLocale(objectId);
      } catch (ObjectNotFoundException e) {
         throw context.notFound(e);
      } catch (RemoteException e) {
         throw context.remoteError(e);
      }
   }

   @Override
   public void update(LocaleValue original, LocaleValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
      throw context.notSupported();
   }
}

/*
 * Reads and replaces the configuration translations of one locale as a single collection-valued
 * setting. The locale id is fixed when the instance is built, so each locale needs its own
 * instance. Reads and updates both send that id to the admin session and turn remote and not-found
 * failures into the context's errors. Delete is refused, and makeCopyOf copies the collection
 * element by element.
 */
package com.syratec.ws.admin.rest.domainsettings.locales;

import com.syratec.cc.interfaces.AdminConfigTranslationValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.ObjectNotFoundException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

public class TranslationDataCrud implements ContextualVccDataCrud<Collection<AdminConfigTranslationValue>> {

   private static final long serialVersionUID = -5225681510879284055L;

   private final Long localeId;

   @Inject
   @Builder
   public TranslationDataCrud(@NonNull Long localeId) {
      this.localeId = localeId;
   }

   @Override
   public Collection<AdminConfigTranslationValue> readData(CCExtendedAdminSession adminSession, VccContext context) {
      try {
         // An unknown locale id raises ObjectNotFoundException, which becomes the context's
         // not-found error.
         return adminSession.getConfigurationTranslations(localeId);
      } catch (RemoteException e) {
         throw context.remoteError(e);
      } catch (ObjectNotFoundException e) {
         throw context.notFound(e);
      }
   }

   @Override
   public void updateData(Collection<AdminConfigTranslationValue> original, Collection<AdminConfigTranslationValue> candidate, CCExtendedAdminSession adminSession, VccContext context) {
      try {
         // The whole candidate collection is sent for the fixed locale in one call.
         adminSession.updateConfigurationTranslations(localeId, candidate);
      } catch (RemoteException e) {
         throw context.remoteError(e);
      } catch (ObjectNotFoundException e) {
         throw context.notFound(e);
      }
   }

   @Override
   public Collection<AdminConfigTranslationValue> deleteData(CCExtendedAdminSession adminSession, VccContext context) {
      throw context.notSupported();
   }

   @Override
   public Collection<AdminConfigTranslationValue> makeCopyOf(Collection<AdminConfigTranslationValue> original) {
      // Copies each element through serialization into a new list, keeping the input's iteration
      // order; an empty input gives an empty list.
      List<AdminConfigTranslationValue> copy = new ArrayList<>(original.size());
      original.forEach(element -> copy.add(VccCrud.makeCopyOfSerializable(element)));
      return copy;
   }
}

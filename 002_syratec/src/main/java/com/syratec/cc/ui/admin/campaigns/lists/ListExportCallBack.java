/*
 * Feeds exported list-filtering records to the base callback in batches. Each getRecords call asks
 * the administrator for the next batch of the requested size for the request id, ignores
 * startFrom, and unwraps every LFRecord into its CRMRecordValue. The nextAvailable flag carries
 * the server's answer from one fetch to the next fetch and into convert, which reports it as the
 * page's has-more value. onRequestComplition resets the flag so that a new request starts fetching
 * again.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.campaign.lf.LFRecord;
import com.syratec.cc.campaign.lf.LFRecordsExportResponse;
import com.syratec.cc.campaign.lf.RequestOperationException;
import com.syratec.cc.interfaces.PDListCRMData;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.util.Logger;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ListExportCallBack extends ListBaseCallBack {

   private static final Logger LOG = new Logger(ListExportCallBack.class);

   /**
    * Starts true so the first fetch reaches the server; once a response says nothing more is
    * available, later fetches return an empty list without a remote call.
    */
   private boolean nextAvailable = true;

   public ListExportCallBack(CCAdministrator administrator, Runnable doneCallback, RequestSupplier requestSupplier) {
      super(administrator, doneCallback, requestSupplier);
   }

   @Override
   protected List<CRMRecordValue> getRecords(String requestId, String[] startFrom, int batchSize)
         throws RemoteException, RequestOperationException {
      if (!nextAvailable) {
         return Collections.emptyList();
      }
      LFRecordsExportResponse exportResponse = getAdministrator().getListFilteringNextRecords(requestId, batchSize);
      nextAvailable = exportResponse.isNextAvailable();
      return exportResponse.getRecords().stream()
            .map(LFRecord::getRecord)
            .collect(Collectors.toList());
   }

   @Override
   protected void onRequestComplition() {
      nextAvailable = true;
   }

   @Override
   protected void cancelRequest(String reaquestId) {
      // A RemoteException while cancelling is only logged and not rethrown.
      try {
         getAdministrator().cancelListFilteringRecordsExport(reaquestId);
      } catch (RemoteException e) {
         LOG.error(e);
      }
   }

   @Override
   protected PDListCRMData convert(List<CRMRecordValue> page, List<Long> crmFields, boolean moveForward) {
      String[] columnNames = getColumnNames(crmFields);
      String[][] data = page.stream()
            .map(crm -> convert(crm, columnNames))
            .toArray(String[][]::new);
      return new PDListCRMData(nextAvailable, columnNames, data);
   }
}

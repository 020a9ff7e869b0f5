/*
 * Serves pages of a list-filtering preview from one cached fetch. The first getRecords call loads
 * all preview records from the administrator, and later calls slice that cached list around the
 * record whose id is startFrom[0]. A positive length pages forward after that record, and a
 * negative length pages backward by that many records. convert reports whether more records lie
 * beyond the page in the paging direction by comparing the page's end with the cached list's end.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

import com.syratec.cc.campaign.lf.LFRecord;
import com.syratec.cc.campaign.lf.RequestOperationException;
import com.syratec.cc.interfaces.PDListCRMData;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Iterables;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ListPreviewCallBack extends ListBaseCallBack {

   private static final Logger LOG = new Logger(ListPreviewCallBack.class);

   @VisibleForTesting
   private List<CRMRecordValue> records = null;

   public ListPreviewCallBack(CCAdministrator administrator, Runnable doneCallback, RequestSupplier requestSupplier) {
      super(administrator, doneCallback, requestSupplier);
   }

   @Override
   protected List<CRMRecordValue> getRecords(String requestId, String[] startFrom, int length)
         throws RemoteException, RequestOperationException {
      // Null means not loaded yet; getRecords never resets the cache, so every later call reuses
      // the first fetch.
      if (records == null) {
         records = getAdministrator().getListFilteringPreviewRecords(requestId)
               .getRecords().stream()
               .map(LFRecord::getRecord)
               .collect(Collectors.toList());
      }
      if (records.isEmpty()) {
         return Collections.emptyList();
      }
      boolean moveForward = length > 0;
      int fromIdx = 0;
      if (startFrom != null && startFrom.length > 0) {
         int lastIdx = records.stream()
               .filter(crm -> crm.getRecordID().equals(Long.valueOf(startFrom[0])))
               .map(records::indexOf)
               .findAny()
               .orElse(-1);
         // Example with ten records and the anchor at index 4: length 3 gives fromIdx 5 and rows
         // 5..7, and length -3 gives fromIdx 1 and rows 1..3. An unknown id gives lastIdx -1, so
         // paging forward starts at 0 and paging backward clamps to 0.
         fromIdx = Math.max(0, lastIdx + (moveForward ? 1 : length));
      }

      // The start is capped at size-1, so a start past the end still yields the last record
      // instead of an empty slice, e.g. fromIdx 10 of 10 gives subList(9, 10).
      return records.subList(
            Math.min(records.size() - 1, fromIdx),
            Math.min(records.size(), fromIdx + Math.abs(length))
      );
   }

   @Override
   protected void cancelRequest(String reaquestId) {
      try {
         getAdministrator().cancelListFilteringRecordsPreview(reaquestId);
      } catch (RemoteException e) {
         LOG.error(e);
      }
   }

   @Override
   protected PDListCRMData convert(List<CRMRecordValue> page, List<Long> crmFields, boolean moveForward) {
      String[] columnNames = getColumnNames(crmFields);
      if (page.isEmpty()) {
         return new PDListCRMData(false, columnNames, new String[0][0]);
      }
      String[][] data = page.stream()
            .map(crm -> convert(crm, columnNames))
            .toArray(String[][]::new);
      return new PDListCRMData(hasMoreRecords(page, moveForward), columnNames, data);
   }

   private boolean hasMoreRecords(List<CRMRecordValue> page, boolean moveForward) {
      if (moveForward) {
         return !Iterables.getLast(page).equals(Iterables.getLast(records));
      } else return !page.get(0).equals(records.get(0));
   }

   protected void setRecords(List<CRMRecordValue> records) {
      this.records = records;
   }
}

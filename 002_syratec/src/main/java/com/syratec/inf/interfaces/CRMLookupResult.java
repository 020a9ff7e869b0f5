package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

public class CRMLookupResult implements Serializable {
   private CRMCursor crmCursor;
   private Collection<CRMRecordValue> records;

   /**
    * Boxed so null can mean the CRM side did not report whether more records exist.
    */
   private Boolean hasMoreRecords;
   private boolean hasExceededLookupLimit;

   public CRMLookupResult(Collection<CRMRecordValue> records, CRMCursor crmCursor) {
      this(records, crmCursor, null);
   }

   public CRMLookupResult(Collection<CRMRecordValue> records, CRMCursor crmCursor, Boolean hasMoreRecords) {
      this.crmCursor = crmCursor;
      // Wraps records unmodifiable; a null records argument throws here.
      this.records = Collections.unmodifiableCollection(records);
      this.hasMoreRecords = hasMoreRecords;
   }

   /**
    * You can use same cursor to get records further
    * 
    * @return cursor to get more records
    */
   public CRMCursor getCRMCursor() {
      return crmCursor;
   }

   public Collection<? extends CRMRecordValue> getRecords() {
      return records;
   }

   /**
    * Indicates that there is more records on the crm site behind the cursor
    * 
    * @return true if collection has more records in favourite sorting order. false if collection contains last
    *         records in favourite sorting order. null if unknown.
    */
   public Boolean hasMoreRecords() {
      return hasMoreRecords;
   }

   @Override
   public String toString() {
      return "Total records " + (records == null ? "NULL" : Integer.valueOf(records.size())) + ", " + crmCursor
            + ", hasMoreRecords = " + hasMoreRecords + ", hasExceededLookupLimit = " + hasExceededLookupLimit;
   }

   /**
    * Returns this so the flag can be chained onto construction.
    */
   public CRMLookupResult setHasExceededLookupLimit(boolean hasExceededLookupLimit) {
      this.hasExceededLookupLimit = hasExceededLookupLimit;
      return this;
   }

   public boolean hasExceededLookupLimit() {
      return hasExceededLookupLimit;
   }

}

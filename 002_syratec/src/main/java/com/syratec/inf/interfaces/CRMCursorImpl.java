/*
 * Holds a CRM record id plus an array of field values; the no-argument constructor produces an
 * empty cursor.
 */
package com.syratec.inf.interfaces;

import java.util.List;

public class CRMCursorImpl implements CRMCursor {
   private static final long NON_EXISTING_RECORD_ID = Long.MIN_VALUE;

   private long crmRecordId;
   private String[] fieldValues; // values of the ordered fields under filter

   public CRMCursorImpl() {
      this.crmRecordId = NON_EXISTING_RECORD_ID;
   }

   public CRMCursorImpl(long crmRecordId, List<String> fieldValues) {
      this.crmRecordId = crmRecordId;
      // The list is copied into an array, so later list changes don't reach the cursor, but
      // getFieldValues returns that array itself.
      this.fieldValues = (fieldValues == null) ? null : fieldValues.toArray(new String[0]);
   }

   public long getCRMRecordId() {
      return crmRecordId;
   }

   public String[] getFieldValues() {
      return this.fieldValues;
   }

   public boolean isEmpty() {
      // Emptiness depends only on the id, so a cursor built with id Long.MIN_VALUE also counts as
      // empty.
      return crmRecordId == NON_EXISTING_RECORD_ID;
   }

   @Override
   public String toString() {
      return "CRMCursor [ id = " + crmRecordId + " ]";
   }

}

package com.syratec.inf.interfaces;

/**
 * Which contact records a lookup returns with regard to the do-not-call list.
 */
public enum CrmLookupDncOption {
    /** Every matching record. */
    ALL_RECORDS,
    /** Only records with a number on the do-not-call list. */
    DNC_RECORDS_ONLY,
    /** Only records with no number on the do-not-call list. */
    NON_DNC_RECORDS_ONLY
}

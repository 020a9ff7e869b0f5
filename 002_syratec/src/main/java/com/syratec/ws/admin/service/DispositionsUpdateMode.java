package com.syratec.ws.admin.service;

/**
 * Chooses how a disposition update handles several CRM records that match the same conditions.
 */
public enum DispositionsUpdateMode {

    /**
     * Update disposition in all existing CRM records with matching CRM field values.
     */
    UPDATE_ALL,

    /**
     *  Update disposition in crm records if service can find only one idneitical record
     *  for given matching conditions.
     */
    UPDATE_IF_SOLE_CRM_MATCH
}

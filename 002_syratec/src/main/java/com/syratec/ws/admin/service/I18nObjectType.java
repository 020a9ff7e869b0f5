/*
 * Plain enum of sixteen object kinds, from REASON_CODE to WORK_ITEM_STATUS, with no fields or
 * methods.
 */
package com.syratec.ws.admin.service;

public enum I18nObjectType {
    REASON_CODE,
    CAMPAIGN,
    SKILL,
    CONNECTOR,
    SPEED_DIAL,
    DISPOSITION,
    CONTACT_FIELD,
    FIELD_VIEW,
    LIST,
    CALL_TYPE,
    EVENT_TYPE,
    MEDIA_TYPE,
    SEGMENT_TYPE,
    IVR_MODULE_TYPE,
    OUTREACH_IND,
    WORK_ITEM_STATUS
}

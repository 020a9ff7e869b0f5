/*
 * Lists twenty-one object kinds, from REASON_CODE to LIST; any code relying on ordinal() depends
 * on this order.
 */
package com.syratec.cc.interfaces;

/**
 * The values of i18n object type.
 */
public enum I18nObjectType {

    REASON_CODE,
    CAMPAIGN,
    SKILL,
    CONNECTOR,
    SPEED_DIAL,
    DISPOSITION,
    CONTACT_FIELD,
    FIELD_VIEW,
    CALL_VARIABLE,
    COUNTRY_NAME,
    MEDIA_VENDOR,
    MEDIA_SOURCE,
    INTERACTION_TYPE,
    WORK_ITEM_STATUS,
    OUTREACH_IND,
    IVR_MODULE_TYPE,
    SEGMENT_TYPE,
    MEDIA_TYPE,
    EVENT_TYPE,
    CALL_TYPE,
    LIST
}

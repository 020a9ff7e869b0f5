/*
 * Whether an import adds records or removes them.
 */
package com.syratec.cc.ui.admin.dataimport;

public enum ImportAction
{
    ADD_RECORDS,
    REMOVE_RECORDS;
}

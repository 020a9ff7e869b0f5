/*
 * Where the disposition comes from: a source column or a listed disposition.
 */
package com.syratec.cc.ui.admin.dataimport;

public enum DispositionSource
{
    SOURCE_FIELD,
    DB
}

/*
 * Strategies for removing matched records from a list.
 */
package com.syratec.cc.ui.admin.dataimport;

public enum ListRemoveMode {

  ALL_MATCH,
  ALL_BUT_FIRST_MATCH

}

/*
 * Strategies for adding matched records to a list.
 */
package com.syratec.cc.ui.admin.dataimport;

public enum ListAddMode {

  FIRST_MATCH,
  ALL_MATCH,
  SINGLE_MATCH

}

/*
 * Lists the three things a data import can target, each with a caption, and only DISPOSITION has
 * its ignore-config-mode flag set.
 */
package com.syratec.cc.ui.admin.dataimport;

public enum ImportTarget {

  LIST("List", false),
  CRM("CRM", false),
  DISPOSITION("Dispositions", true);

  private final String caption;
  private final boolean ignoreConfigMode;

  ImportTarget(String caption, boolean ignoreConfigMode) {
    this.caption = caption;
    this.ignoreConfigMode = ignoreConfigMode;
  }

  public String getCaption() {
    return caption;
  }


  public boolean isIgnoreConfigMode() {
    return ignoreConfigMode;
  }
}

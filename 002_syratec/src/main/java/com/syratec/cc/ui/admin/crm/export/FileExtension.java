package com.syratec.cc.ui.admin.crm.export;

import com.syratec.constants.client.UIConstants;
import com.syratec.ui.UIUtils;

import java.text.MessageFormat;

/*
This class gives us list of extension which is supported by CRM export 
dialog.
 */
public enum FileExtension {
  /**
   * A max column count of 0 means no limit; only PDF is limited, to 5 columns.
   */
  CSV("csv", 0), PDF("pdf", 5, MessageFormat.format(UIConstants.UI_PLEASE_SELECT_COLUMNS, 5, "PDF")), TXT("txt", 0);
  //file extension
  private final String extension;
  //max columns count allowed to be selected
  private final long maxColumnsCount;
  //client error message if more then maxColumnsCount was selected
  private final String extraColumnsCountMsg;

  private FileExtension(String extension, int countColumns) {
    // The message is used only when the limit is non-zero, so this text is never shown.
    this(extension, countColumns, "unreachable");//default msg will not be used
  }

  private FileExtension(String extension, int countColumns, String extraColumnsCountMsg) {
    this.extension = extension;
    this.maxColumnsCount = countColumns;
    this.extraColumnsCountMsg = extraColumnsCountMsg;
  }

  public UIUtils.SelectedColumnsChecker getSelectColumnsCallback() {
    return new UIUtils.SelectedColumnsChecker() {
      public void check(int cnt) throws UIUtils.ExtraSelectColumnsException {
        // For PDF, selecting 6 columns throws and 5 passes.
        if (maxColumnsCount != 0 && cnt > maxColumnsCount) {
          throw new UIUtils.ExtraSelectColumnsException(extraColumnsCountMsg);
        }
      }
    };
  }

  /**
   * Unknown codes fall back to CSV; a null code throws NullPointerException from the string
   * switch.
   */
  public static FileExtension getEnum(String code) {
    switch (code) {
      case "csv":
        return CSV;
      case "pdf":
        return PDF;
      case "txt":
        return TXT;
      default:
        return CSV;
    }
  }

  @Override
  public String toString() {
    return this.getExtension();
  }

  public String getExtension() {
    return extension;
  }
}
